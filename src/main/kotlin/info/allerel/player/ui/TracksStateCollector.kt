package info.allerel.player.ui

import info.allerel.player.models.AvailabilityState
import info.allerel.player.models.ContentTabState
import info.allerel.player.models.ContentType
import info.allerel.player.ui.components.MediaKind
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ContentTabState and opens the selected content once its
 * availability becomes Available.
 */
class TracksStateCollector(
    private val viewModel: PlayerViewModel,
) : FlowCollector<ContentTabState> {

    override suspend fun emit(value: ContentTabState) {
        collectState(value)
    }

    private suspend fun collectState(tabState: ContentTabState) {
        // Nothing opens until a content type has been selected. Types other than VIDEO and PHOTO
        // are ignored.
        val selected = viewModel.selectedContentType ?: return
        val availability = when (selected) {
            ContentType.VIDEO -> tabState.videoAvailable
            ContentType.PHOTO -> tabState.photoAvailable
            else -> return
        }

        // Any availability other than Available leaves the selection in place, so a later emission
        // can still open it.
        if (availability is AvailabilityState.Available) {
            // Clear the selection first so the same state doesn't trigger another navigation
            viewModel.selectedContentType = null
            viewModel.openContent(MediaKind.fromContentType(selected))
        }
    }
}
