package info.allerel.player.domain.playback2

import info.allerel.player.models.Track

sealed interface PlaybackEvent {
    data class Started(val track: Track) : PlaybackEvent

    data class Ended(
        val track: Track,
        val isLastTrack: Boolean,
        val completedPlayback: Boolean = true,
    ) : PlaybackEvent

    data class Error(
        val track: Track,
        val isLastTrack: Boolean,
        val errorMsg: String,
    ) : PlaybackEvent

    /**
     * Percent scale is not enforced here; callers must agree on the range.
     */
    data class Seeked(val percent: Float) : PlaybackEvent

    // The names the session's controller handles two of them by
    typealias Progress = Seeked
    typealias Completed = Ended

    // The events under the names the music player builds them by: whether the track was the last
    // playable one, whether it played to its end, the error's text
    companion object {
        fun Ended(track: Track, isLastPlayable: Boolean, restartPlayback: Boolean = true): PlaybackEvent =
            Ended(track, isLastTrack = isLastPlayable, completedPlayback = restartPlayback)

        fun Error(track: Track, isLastPlayable: Boolean, errorMessage: String): PlaybackEvent =
            Error(track, isLastTrack = isLastPlayable, errorMsg = errorMessage)
    }
}
