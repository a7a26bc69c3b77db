/*
 * Helpers over a MediaLibrary's per-type playlists: one collects distinct track ids, the other
 * returns a copy with chosen playlists shuffled.
 */
package info.allerel.player.models

/**
 * Flattens the non-null playlists and keeps the first track for each id; a null library yields an
 * empty list.
 */
fun getUniqueTrackIds(mediaLibrary: MediaLibrary?): List<Long> {
    return mediaLibrary?.playlists?.values
        ?.filterNotNull()
        ?.flatMap { it.tracks }
        ?.distinctBy { it.id }
        ?.map { it.id }
        ?: emptyList()
}

// Shuffles the tracks of the enabled content types; ads are never shuffled.
fun filterByContentType(
    mediaLibrary: MediaLibrary,
    music: Boolean,
    video: Boolean,
    photo: Boolean,
): MediaLibrary {
    val playlists = mediaLibrary.playlists.mapValues { (type, playlist) ->
        val isEnable = when(type) {
            ContentType.ADS -> false
            ContentType.MUSIC -> music
            ContentType.VIDEO -> video
            ContentType.PHOTO -> photo
        }

        // Null playlists stay null either way, since copy runs through a safe call.
        if (isEnable) {
            playlist?.copy(tracks = playlist.tracks.shuffled())
        } else {
            playlist
        }
    }
    return mediaLibrary.copy(playlists = playlists)
}
