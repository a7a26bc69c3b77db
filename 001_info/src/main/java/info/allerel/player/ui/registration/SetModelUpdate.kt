package info.allerel.player.ui.registration

import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.registration2.PlayerState

class SetModelUpdate(private val model: MainDialogData): suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        return receiver.copy(
            dialogData = model
        )
    }
}
