/*
 * Exposes the provided window size, readable only inside composables.
 */
package info.allerel.player.utils

import androidx.compose.runtime.Composable

object Env {
    val size: WindowSize
        @Composable
        get() = windowSizeLocal.current
}
