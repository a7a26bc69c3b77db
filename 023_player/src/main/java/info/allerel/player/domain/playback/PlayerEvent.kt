package info.allerel.player.domain.playback

import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.Track

sealed interface PlayerEvent {
    data object Launched : PlayerEvent
    data class TrackStarted(val track: Track) : PlayerEvent
    data class TrackEnded(val track: Track, val isLastTrack: Boolean) : PlayerEvent
    data class PeriodStarted(val period: MediaLibrary) : PlayerEvent
    data object PeriodNotFound : PlayerEvent
    data object Restarting : PlayerEvent
    data object Stopped : PlayerEvent
}
