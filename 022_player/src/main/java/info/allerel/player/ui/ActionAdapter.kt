/*
 * Lets a Compose disposable effect release the wrapped Releasable when it is disposed.
 */
package info.allerel.player.ui

import androidx.compose.runtime.DisposableEffectResult

class ActionAdapter(
    private val action: Releasable
) : DisposableEffectResult {
    override fun dispose() {
        action.release()
    }
}
