package info.allerel.player.window

import androidx.compose.d.K
import androidx.compose.e.B.r

class ListenerRemover(
    private val scope: r,
    private val listener: ActivationListener,
) : K {
    /**
     * Removes the listener from the window scope.a() returns when called.
     */
    override fun a() {
        scope.a().removeWindowListener(listener)
    }
}
