package info.allerel.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.components.PlaybackObjectView

class ObjectItemContent(
    private val objects: List<PlaybackObject>,
    private val state: ObjectsScreenState,
    private val eventHandler: EventHandler,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val obj = objects[index]
        val isSelected = obj.id == state.selectedObjectId
        val onClick = remember(eventHandler, obj) {
            { eventHandler.onEvent(ObjectsEvent.ObjectClick(obj)) }
        }
        PlaybackObjectView(
            playbackObject = obj,
            selected = isSelected,
            onClick = onClick,
        )
    }
}
