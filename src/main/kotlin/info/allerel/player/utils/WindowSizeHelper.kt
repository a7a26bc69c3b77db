package info.allerel.player.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * The sign-up screens' name of the window size the theme provides.
 */
object WindowSizeHelper {
    val LocalWindowSize: ProvidableCompositionLocal<WindowSize> get() = windowSizeLocal

    val current: WindowSize @Composable get() = windowSizeLocal.current

    val windowSize: WindowSize @Composable get() = windowSizeLocal.current
}
