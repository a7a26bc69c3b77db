/*
 * Defines the closed set of events the objects screen sends: list requests, configuration refresh,
 * object change and click, and search text edits or clearing.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

sealed interface ObjectsEvent2 : ObjectsEvent {
    data object RequestObjects : ObjectsEvent2
    data object RequestObjectsImmediate : ObjectsEvent2
    data object UpdateConfiguration : ObjectsEvent2

    data class ChangeObject(val playbackObject: PlaybackObject) : ObjectsEvent2

    data class ObjectClick(val playbackObject: PlaybackObject) : ObjectsEvent2

    data class SearchTextChanged(val text: String) : ObjectsEvent2
    data object SearchTextCleared : ObjectsEvent2
}
