/*
 * Sealed set of player events covering period lookup, track start and end, and restart, launch and
 * stop signals.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.PlaybackPeriod
import info.allerel.player.models.Track

sealed interface PlayerEvent {
    data object PeriodNotFound : PlayerEvent
    /**
     * The private payloads here and in TrackEnded can't be read outside, yet they still count in
     * equality.
     */
    data class PeriodStarted(private val period: PlaybackPeriod) : PlayerEvent
    data class TrackEnded(private val track: Track, private val isLastTrack: Boolean) : PlayerEvent
    data class TrackStarted(val track: Track) : PlayerEvent
    data object Restarting : PlayerEvent
    data object Launched : PlayerEvent
    data object Stopped : PlayerEvent
}
