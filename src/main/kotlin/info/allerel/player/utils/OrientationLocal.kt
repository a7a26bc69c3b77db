package info.allerel.player.utils

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to Portrait when no provider is present in the composition.
 */
val orientationLocal = staticCompositionLocalOf { Orientation.Portrait }

// The name the theme provides it by
@get:JvmName("getOrientationLocalAlias")
val OrientationLocal get() = orientationLocal
