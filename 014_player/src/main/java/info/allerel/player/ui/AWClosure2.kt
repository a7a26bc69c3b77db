package info.allerel.player.ui

import info.allerel.player.domain.events.DomainEvent
import kotlinx.coroutines.CoroutineScope

internal class AWClosure2(
    private val viewModel: PlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        viewModel.playbackController.events().collect { event ->
            if (event is DomainEvent.MediaRequest) {
                viewModel.handleMediaRequest()
            } else if (event is DomainEvent.Forward) {
                viewModel.dispatchEvent(event.payload)
            }
        }
    }
}
