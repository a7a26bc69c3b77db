/*
 * Collects the controller's scheduleTimer events until that flow ends, handing each to a
 * TimerEventEmitter.
 */
package info.allerel.player.domain

import kotlinx.coroutines.CoroutineScope

class TimerEventCollector(
    private val controller: ScheduleController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.scheduleTimer.events().collect(
            TimerEventEmitter(controller)
        )
    }
}
