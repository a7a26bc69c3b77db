/*
 * Collects interaction values from a flow. Two kinds pass the shared flag and true to scrub, then
 * send a start-seeking intent to the event handler. Four other kinds pass false and send nothing,
 * and any other value is ignored.
 */
package info.allerel.player.ui.components

import androidx.compose.b.d.a
import androidx.compose.b.d.f
import androidx.compose.b.d.k
import androidx.compose.d.az
import info.allerel.player.models.PlayerIntent
import info.allerel.player.ui.EventHandler
import kotlinx.coroutines.flow.FlowCollector

internal class ArDClosure(
    private val eventHandler: EventHandler,
    private val flag: az<Boolean>,
) : FlowCollector<f> {
    override suspend fun emit(value: f) {
        when (value) {
            // A press or the start of a drag begins seeking
            is k.b, is a.b -> {
                scrub(flag, true)
                eventHandler.handle(PlayerIntent.UserStartSeeking)
            }
            is k.c, is k.a, is a.c, is a.a -> {
                // These four kinds send no intent, so the handler hears only when seeking starts.
                scrub(flag, false)
            }
            else -> Unit
        }
    }
}
