package info.allerel.player.utils

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to Portrait when no provider is present in the composition.
 */
val OrientationLocal = staticCompositionLocalOf { Orientation.Portrait }
