package info.allerel.player.utils

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to Compact when no provider is present in the composition.
 */
val windowSizeLocal = staticCompositionLocalOf { WindowSize.Compact }

// Other names screens read the window size by
val WindowSizeProvider get() = windowSizeLocal
val LocalWindowSize get() = windowSizeLocal
@get:JvmName("getWindowSizeLocalAlias")
val WindowSizeLocal get() = windowSizeLocal
