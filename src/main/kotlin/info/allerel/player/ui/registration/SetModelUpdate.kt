/*
 * Replaces the dialog data of a PlayerState with the model given at construction.
 */
package info.allerel.player.ui.registration

import info.allerel.player.models.DialogData
import info.allerel.player.models.DialogState
import info.allerel.player.ui.registration2.PlayerState

class SetModelUpdate(private val model: DialogData): suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(receiver: PlayerState): PlayerState {
        // The cast requires the model to be a DialogState at runtime; any other DialogData throws
        // ClassCastException here.
        return receiver.copy(
            dialogData = model as DialogState
        )
    }
}
