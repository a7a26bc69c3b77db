package info.allerel.player.ui.choose_object

import androidx.compose.b.f.av
import androidx.compose.e.g.A
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.BaseViewModel
import info.allerel.player.ui.components.PlaybackObjectRow

class ObjectItemContent(
    private val items: List<PlaybackObject>,
    private val state: ChooseObjectState,
    private val viewModel: BaseViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val presentation = items[index]
        PlaybackObjectRow(
            modifier = A.a(av.a(Modifier, 0.0f, 1, null), remember { DisableFlagSetter }),
            playbackObject = presentation,
            isSelected = presentation.id == state.selectedObjectId,
            onClick = remember(viewModel, presentation) {
                SelectObjectAction(viewModel, presentation)
            },
        )
    }
}
