/*
 * Counts down from initial and dispatches each remaining value into the view model's state, one
 * second apart, stopping after zero or when the scope is cancelled.
 */
package info.allerel.player.ui.signup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class CountdownLoop(
    private val initial: Int,
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A negative start is clamped to zero, so only 0 is published.
        var counter = initial.coerceAtLeast(0)

        // Publishes the remaining seconds once per second, down to zero
        while (scope.isActive && counter >= 0) {
            viewModel.dispatch { it.copy(counter = counter) }
            // Breaking here skips a trailing delay, so initial 3 publishes 3, 2, 1, 0 over three
            // seconds.
            if (counter == 0) break

            delay(1000)
            counter--
        }
    }
}
