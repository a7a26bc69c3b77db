/*
 * Forwards AWT window activation changes to a callback, passing true when the window gains
 * activation and false when it loses it.
 */
package info.allerel.player.window

import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

class ActivationListener(
    private val onFocusChanged: (Boolean) -> Unit,
) : WindowAdapter() {
    override fun windowActivated(e: WindowEvent?) {
        onFocusChanged(true)
    }

    override fun windowDeactivated(e: WindowEvent?) {
        onFocusChanged(false)
    }
}
