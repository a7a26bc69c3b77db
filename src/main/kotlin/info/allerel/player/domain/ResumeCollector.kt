/*
 * Collects the controller's adsTimer events until that flow ends, handing each to a ResumeEmitter.
 */
package info.allerel.player.domain

import kotlinx.coroutines.CoroutineScope

class ResumeCollector(
    private val controller: ScheduleController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.adsTimer.events().collect(
            ResumeEmitter(controller)
        )
    }
}
