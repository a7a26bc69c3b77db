/*
 * Reacts to each Unit signal by reading the music handler's outputs on the controller's
 * dispatcher, then checks them against the saved output id before pushing them to the controller.
 */
package info.allerel.player.domain.playback

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class OutputSelectionCollector(private val controller: PlayerController) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val outputs = withContext(controller.getDispatcher()) {
            controller.getMusicHandler().getOutputs()
        }
        val selectedId = controller.getSettings().selectedOutputId
        // True when a saved output id is set but no longer present among the outputs
        val hasSelected = !selectedId.isNullOrEmpty() && outputs.none { it.id == selectedId }
        // The update is skipped only when that saved id is missing and fallback is off.
        val shouldBroadcast = !hasSelected || controller.getSettings().isOutputFallbackAllowed

        if (shouldBroadcast) {
            controller.updateOutputs(true, outputs = outputs)
        }
    }
}
