/*
 * Tests BaseViewModel through a small counter view model. CounterState holds a count and the
 * dialog slot that reset clears. CounterViewModel sends dialog events to handleUiEvent, pop-ups
 * into a deferred and Increment to a reducer. Each test builds the view model and sends its events
 * on Dispatchers.Main inside onMain. It then waits on the state flow for the expected value
 * instead of reading the value right away.
 */
package info.allerel.player.base

import info.allerel.player.BaseViewModel
import info.allerel.player.PopUpBus
import info.allerel.player.ShowPopUp
import info.allerel.player.UiState
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

private data class CounterState(
    val count: Int = 0,
    override val dialogData: MainDialogData? = null,
) : UiState() {
    /**
     * reset keeps the count and drops only the dialog, so a confirmed or dismissed dialog clears
     * without losing the count.
     */
    override fun reset(): UiState = copy(dialogData = null)
}

private data object Increment : UiEvent

private class CounterViewModel : BaseViewModel<CounterState, MainRouting>(CounterState()) {
    /**
     * Completed by the first ShowPopUp this view model receives; a CompletableDeferred completes
     * only once, so later pop-ups change nothing.
     */
    val popUps = CompletableDeferred<PopUpData>()
    /**
     * Starts non-null, so a null after Increment shows the dialog was already gone when the event
     * was forwarded.
     */
    var dialogWhenForwarded: MainDialogData? = MainDialogData()

    // A reducer typed with a receiver, as some screens write them, passes to updateState as is.
    private val increment: suspend CounterState.() -> CounterState = { copy(count = count + 1) }

    fun showDialog(dialog: MainDialogData) = updateState { it.copy(dialogData = dialog) }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is DialogEvent -> handleUiEvent(event)
            is ShowPopUp -> popUps.complete(event.popUpData)
            Increment -> {
                // Recorded before the reducer runs, so the test sees what the dialog slot held
                // when the forwarded event arrived.
                dialogWhenForwarded = state.value.dialogData
                updateState(increment)
            }
        }
    }
}

class BaseViewModelTest {

    /**
     * Each block runs on Dispatchers.Main under a 5 second limit, so a state that never comes
     * fails the test instead of hanging it.
     */
    private fun <T> onMain(block: suspend () -> T): T =
        runBlocking { withTimeout(5_000) { withContext(Dispatchers.Main) { block() } } }

    @Test
    fun `a positive click resets the dialog and then forwards its event, a dismissal only resets`() {
        val viewModel = onMain { CounterViewModel() }
        val dialog = MainDialogData("t", "m", "ok", "cancel", true, Increment)

        onMain {
            viewModel.showDialog(dialog)
            viewModel.onEvent(DialogEvent.OnPositiveClicked(dialog.value))
        }
        // first suspends until a state with count 1 arrives, which is one increment from the
        // starting 0.
        val afterConfirm = onMain { viewModel.state.first { it.count == 1 } }
        assertNull(viewModel.dialogWhenForwarded, "the dialog is cleared before the event runs")
        assertNull(afterConfirm.dialogData)

        onMain {
            viewModel.showDialog(dialog)
            viewModel.onEvent(DialogEvent.OnDismiss)
        }
        // Waits until the dismissal has cleared the dialog; the count must still be 1 from the
        // earlier confirm.
        val afterDismiss = onMain { viewModel.state.first { it.dialogData == null } }
        assertEquals(1, afterDismiss.count, "a dismissal forwards nothing")
    }

    @Test
    fun `every live view model receives the pop-ups sent through the bus`() {
        val viewModel = onMain { CounterViewModel() }
        val popUp = PopUpData(enable = true, text = "нет связи")

        // The pop-up goes out through the shared PopUpBus and not to the view model directly, so
        // its arrival shows that the view model subscribed when it was built.
        onMain { PopUpBus.showPopUp(popUp) }

        assertEquals(popUp, onMain { viewModel.popUps.await() })
    }
}
