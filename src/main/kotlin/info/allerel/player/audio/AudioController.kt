package info.allerel.player.audio

import info.allerel.player.utils.PlatformDetector
import info.allerel.player.volume.SystemVolumeMonitor
import kotlin.math.roundToInt

/**
 * The system output volume that the player screen's volume button shows and sets. It exists where
 * the mpv engine mirrors the system volume into its players (PlatformDetector.VOLUME_SYNC, macOS):
 * [SystemVolumeMonitor] reads it and hands each change to the players; osascript sets it.
 */
class AudioController {
    val isVolumeSyncEnabled: Boolean
        get() = PlatformDetector.current() == PlatformDetector.VOLUME_SYNC

    fun checkIfVolumeControlAvailable(): Boolean = isVolumeSyncEnabled

    /** The last system volume read (0..1). */
    fun getVolume(): Float = SystemVolumeMonitor.current().volume

    fun setVolume(volume: Float) {
        val percent = (volume.coerceIn(0f, 1f) * 100).roundToInt()
        ProcessBuilder("osascript", "-e", "set volume output volume $percent").start().waitFor()
    }
}
