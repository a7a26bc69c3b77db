/*
 * When the schedule timer ends and the controller is not cancelled, triggers a configuration
 * refresh.
 */
package info.allerel.player.domain

import kotlinx.coroutines.flow.FlowCollector

class TimerEventEmitter(
    private val controller: ScheduleController
) : FlowCollector<TimerEvent> {

    override suspend fun emit(value: TimerEvent) {
        if (controller.isCancelled) return

        if (value is TimerEvent.End) {
            controller.invokeRefreshConfig()
        }
    }
}
