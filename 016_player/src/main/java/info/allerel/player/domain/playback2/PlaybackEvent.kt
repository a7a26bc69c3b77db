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
}
