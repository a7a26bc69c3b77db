/*
 * Turns a volume fraction into an integer level from 0 to 100, with mute forcing the level to 0.
 */
package info.allerel.player.mpv

private const val MIN_VOLUME = 0f
private const val MAX_VOLUME = 1f
private const val MAX_VOLUME_LEVEL = 100f

class VolumeState {
    var volume: Int = 0
        private set

    fun setVolumeOrMute(value: Float, muted: Boolean) {
        setVolume(if (muted) 0f else value)
    }

    fun setVolume(value: Float) {
        // The value is clamped first and then truncated. For example, 0.755 becomes 75.5 and then
        // 75, 1.4 becomes 100, and -0.2 becomes 0.
        volume = (value.coerceIn(MIN_VOLUME, MAX_VOLUME) * MAX_VOLUME_LEVEL).toInt()
    }
}
