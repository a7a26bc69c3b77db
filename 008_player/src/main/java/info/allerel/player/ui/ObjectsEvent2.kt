package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

sealed interface ObjectsEvent : UiEvent {
    data object RequestObjects : ObjectsEvent
    data object RequestObjectsImmediate : ObjectsEvent
    data object UpdateConfiguration : ObjectsEvent

    data class ChangeObject(val playbackObject: PlaybackObject) : ObjectsEvent

    data class ObjectClick(val playbackObject: PlaybackObject) : ObjectsEvent

    data class SearchTextChanged(val text: String) : ObjectsEvent
    data object SearchTextCleared : ObjectsEvent
}
