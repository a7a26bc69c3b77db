/*
 * Treats stock and own music playlists as music, but not video or photo.
 */
package info.allerel.player.models

val PlaylistType.isMusic: Boolean
    get() {
        return this is PlaylistType.StockMusic || this is PlaylistType.OwnMusic
    }
