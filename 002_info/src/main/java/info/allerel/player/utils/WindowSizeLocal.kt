package info.allerel.player.utils

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to Compact when no provider is present in the composition.
 */
val WindowSizeProvider = staticCompositionLocalOf { WindowSize.Compact }
