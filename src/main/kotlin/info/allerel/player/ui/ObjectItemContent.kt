/*
 * Draws one row of the objects list: it takes the object at index, marks it selected when its id
 * equals the state's selectedObjectId, and on a click sends ObjectClick for that object to the
 * handler.
 */
package info.allerel.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.widgets.ObjectItem

class ObjectItemContent(
    private val objects: List<PlaybackObject>,
    private val state: ObjectsScreenState,
    private val eventHandler: ObjectsEventHandler,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val obj = objects[index]
        val isSelected = obj.id == state.selectedObjectId
        // Keyed on the handler and the object, so the row keeps the same click lambda across
        // recompositions.
        val onClick = remember(eventHandler, obj) {
            { eventHandler.onEvent(ObjectsEvent2.ObjectClick(obj)) }
        }
        ObjectItem(
            playbackObject = obj,
            isSelected = isSelected,
            onClick = onClick,
        )
    }
}
