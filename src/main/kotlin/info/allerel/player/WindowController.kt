/*
 * Contract for switching between windows and observing their open and close events.
 */
package info.allerel.player

import kotlinx.coroutines.flow.SharedFlow

interface WindowController {
    fun switchTo(window: WindowType)

    fun observeEvents(): SharedFlow<WindowEvent>
}
