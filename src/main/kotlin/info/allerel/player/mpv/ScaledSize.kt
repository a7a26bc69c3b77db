/*
 * Shrinks a size to fit a pixel budget, keeping its ratio.
 */
package info.allerel.player.mpv

import kotlin.math.floor
import kotlin.math.sqrt

fun scaleToMaxPixels(width: Int, height: Int, maxPixels: Long = 1920L * 1080L): Size? {
    if (width <= 0 || height <= 0) return null
    require(maxPixels > 0) { "maxPixels must be positive" }
    val pixels = width.toLong() * height.toLong()
    if (pixels <= maxPixels) return Size(width, height)
    // A square-root scale shrinks area by the full ratio: 3840x2160 gives scale 0.5, hence
    // 1920x1080.
    val scale = sqrt(maxPixels.toDouble() / pixels.toDouble())
    val nextWidth = floor(width * scale).toInt().coerceAtLeast(1)
    val nextHeight = floor(height * scale).toInt().coerceAtLeast(1)
    return Size(nextWidth, nextHeight)
}
