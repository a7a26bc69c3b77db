/*
 * Classifies a Track as video by file type, or as ads by content type.
 */
package info.allerel.player.models

fun isVideo(track: Track): Boolean {
    return track.fileType == FileType.VIDEO
}

fun isAds(track: Track): Boolean {
    return track.contentType == ContentType.ADS
}
