/*
 * Draws one row of a lazy list of playback objects. The row is built with the list, the screen
 * state and the view model, then invoked with a list scope and an index.
 */
package info.allerel.player.ui.choose_object

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.BaseViewModel
import info.allerel.player.ui.chooseobject.ChooseObjectState
import info.allerel.player.ui.components.PlaybackObjectRow

class ObjectItemContent(
    private val items: List<PlaybackObject>,
    private val state: ChooseObjectState,
    private val viewModel: BaseViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this lookup throws.
        val presentation = items[index]
        // A row is selected when its id equals state.selectedObjectId. The click action is
        // remembered per view model and object, so it is rebuilt only when either of them changes,
        // not on every recomposition.
        PlaybackObjectRow(
            modifier = Modifier.fillMaxWidth().focusProperties(remember { DisableFlagSetter }),
            playbackObject = presentation,
            isSelected = presentation.id == state.selectedObjectId,
            onClick = remember(viewModel, presentation) {
                SelectObjectAction(viewModel, presentation)
            },
        )
    }
}
