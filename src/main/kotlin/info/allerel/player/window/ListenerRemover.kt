package info.allerel.player.window

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.window.FrameWindowScope

class ListenerRemover(
    private val scope: FrameWindowScope,
    private val listener: ActivationListener,
) : DisposableEffectResult {
    /**
     * Removes the listener from the scope's window when disposed.
     */
    override fun dispose() {
        scope.window.removeWindowListener(listener)
    }
}
