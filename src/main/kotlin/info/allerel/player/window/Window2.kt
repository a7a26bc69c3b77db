/*
 * Window data with callbacks; close() passes this instance to the owner's callback.
 */
package info.allerel.player.window

import info.allerel.player.WindowType

class Window2 constructor(
    private val title: String,
    val type: WindowType,
    val exit: () -> Unit,
    private val close: (Window2) -> Unit,
) {
    fun close() = close(this)
}
