/*
 * Defines the events the playback session reports: launch, a track's start and end, a period
 * starting or not being found, restart and stop.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.Period
import info.allerel.player.models.Track

sealed interface PlayerEvent {
    data object Launched : PlayerEvent
    data class TrackStarted(val track: Track) : PlayerEvent
    /**
     * isLastTrack tells whether the ended track was the last one.
     */
    data class TrackEnded(val track: Track, val isLastTrack: Boolean) : PlayerEvent
    data class PeriodStarted(val period: Period) : PlayerEvent
    data object PeriodNotFound : PlayerEvent
    data object Restarting : PlayerEvent
    data object Stopped : PlayerEvent

    // The names the session's controller emits two of them by
    typealias Started = Launched
    typealias PeriodChanged = PeriodStarted
}
