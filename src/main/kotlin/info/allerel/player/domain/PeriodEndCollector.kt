/*
 * Collects the controller's contentTimer events until that flow ends, passing each event to a
 * PeriodEndEmitter.
 */
package info.allerel.player.domain

import kotlinx.coroutines.CoroutineScope

class PeriodEndCollector(
    private val controller: ScheduleController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.contentTimer.events().collect(
            PeriodEndEmitter(controller)
        )
    }
}
