package info.allerel.player.models

/** The session's playback state, as the media screen reads it. */
typealias PlaybackSnapshot = PlaybackState

val PlaybackSnapshot.contents: Map<ContentType, PlaybackUnit> get() = activeUnits

val PlaybackUnit.item: PlayerState get() = state

/** Which ad takes the media screen: one with a video file (an audio ad leaves the video on). */
object TrackValidator {
    fun isValid(track: Track): Boolean = TrackUtils.isInterrupting(track)
}

fun Track.Companion.create(): Track = empty()

fun ContentType.Companion.all(): List<ContentType> = getSortedByPriority()
