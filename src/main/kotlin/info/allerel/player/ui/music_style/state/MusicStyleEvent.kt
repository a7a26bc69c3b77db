package info.allerel.player.ui.music_style.state

import info.allerel.player.models.MusicStyle
import info.allerel.player.ui.UiEvent

/**
 * What the music-style step sends its view model: load the styles, pick or drop one, go on with
 * the chosen ones, or skip the step.
 */
sealed interface MusicStyleEvent : UiEvent {
    data object RequestMusicStyle : MusicStyleEvent
    data class MusicStyleClick(val style: MusicStyle) : MusicStyleEvent
    data object ContinueClick : MusicStyleEvent
    data object SkipClick : MusicStyleEvent
}
