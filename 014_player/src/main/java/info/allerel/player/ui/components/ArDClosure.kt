package info.allerel.player.ui.components

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import info.allerel.player.models.PlayerIntent
import info.allerel.player.ui.EventHandler
import kotlinx.coroutines.flow.FlowCollector

internal class ArDClosure(
    private val eventHandler: EventHandler,
    private val flag: MutableState<Boolean>,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            // A press or the start of a drag begins seeking
            is PressInteraction.Press, is DragInteraction.Start -> {
                flag.value = true
                eventHandler.onEvent(PlayerIntent.UserStartSeeking)
            }
            is PressInteraction.Release, is PressInteraction.Cancel, is DragInteraction.Stop, is DragInteraction.Cancel -> {
                flag.value = false
            }
            else -> Unit
        }
    }
}
