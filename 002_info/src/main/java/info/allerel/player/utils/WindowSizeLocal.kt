package info.allerel.player.utils

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to Compact when no provider is present in the composition.
 */
val windowSizeLocal = staticCompositionLocalOf { WindowSize.Compact }
