/*
 * Models one playable unit per content type, each holding a player state and a playlist. Because
 * the hierarchy is sealed, both copy and the factory must match every subclass, so adding a
 * subclass forces both to be updated.
 */
package info.allerel.player.models

sealed class PlaybackUnit {
    abstract val state: PlayerState
    abstract val playlist: Playlist

    /**
     * Rebuilds the same subclass with the replaced fields, because the subclasses are not data
     * classes.
     */
    fun copy(state: PlayerState = this.state, playlist: Playlist = this.playlist) = when (this) {
        is MusicUnit -> MusicUnit(state, playlist)
        is VideoUnit -> VideoUnit(state, playlist)
        is AdsUnit -> AdsUnit(state, playlist)
        is PhotoUnit -> PhotoUnit(state, playlist)
    }

    /**
     * Leaves out the subclass name, so different kinds of unit with equal fields print the same.
     */
    override fun toString() = "PlaybackUnit(state=$state, playlist=$playlist)"

    class MusicUnit(override val state: PlayerState = PlayerState(), override val playlist: Playlist) : PlaybackUnit()

    class VideoUnit(override val state: PlayerState = PlayerState(), override val playlist: Playlist) : PlaybackUnit()

    class AdsUnit(override val state: PlayerState = PlayerState(), override val playlist: Playlist = Playlist.empty()) : PlaybackUnit()

    class PhotoUnit(override val state: PlayerState = PlayerState(), override val playlist: Playlist) : PlaybackUnit()

    companion object Factory {
        // Ads units always start with their own empty playlist; the given one is not used.
        fun createUnit(type: ContentType, playlist: Playlist) = when (type) {
            ContentType.MUSIC -> MusicUnit(playlist = playlist)
            ContentType.VIDEO -> VideoUnit(playlist = playlist)
            ContentType.ADS -> AdsUnit()
            ContentType.PHOTO -> PhotoUnit(playlist = playlist)
        }
    }
}
