package info.allerel.player.models

object TrackUtils {
    fun isAd(track: Track): Boolean = track.contentType == ContentType.ADS

    /** A video clip takes the screen, so video and photos wait while it plays. */
    fun isInterrupting(track: Track): Boolean = track.fileType == FileType.VIDEO
}
