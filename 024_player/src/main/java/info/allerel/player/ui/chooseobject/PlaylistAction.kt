package info.allerel.player.ui.chooseobject

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.UiEvent

/**
 * Events a screen sends to its handler; only ObjectClick carries a PlaybackObject.
 */
sealed class PlaylistAction : UiEvent {
    data object SelectedObjectClick : PlaylistAction()
    data class ObjectClick(val playbackObject: PlaybackObject) : PlaylistAction()

    data class SearchTextChanged(val text: String) : PlaylistAction()
    data object SearchTextCleared : PlaylistAction()
}
