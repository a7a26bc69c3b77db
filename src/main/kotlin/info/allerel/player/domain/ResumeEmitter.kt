/*
 * When the ads timer ends and the controller is not cancelled, triggers the controller's pending
 * emit.
 */
package info.allerel.player.domain

import kotlinx.coroutines.flow.FlowCollector

class ResumeEmitter(
    private val controller: ScheduleController
) : FlowCollector<TimerEvent> {

    override suspend fun emit(value: TimerEvent) {
        if (controller.isCancelled) return

        if (value is TimerEvent.End) {
            controller.invokeEmitPending()
        }
    }
}
