/*
 * Converts an integer percent to a float volume: 75 gives 0.75f, unclamped.
 */
package info.allerel.player.domain.playback

private fun Int.divideByHundred() = this / 100f

internal fun toVolume(value: Int) = value.divideByHundred()
