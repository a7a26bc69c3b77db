/*
 * Named playlist with a content type, an optional image and a list of tracks.
 */
package info.allerel.player.models

data class Playlist(
    val id: Long,
    val name: String,
    val contentType: ContentType,
    val image: String?,
    val tracks: List<Track>
) {
    companion object {
        /**
         * Placeholder with id -1, a blank name, no image and no tracks, with content type ADS
         * unless given.
         */
        fun empty(contentType: ContentType = ContentType.ADS) =
            Playlist(-1, "", contentType, null, emptyList())
    }
}
