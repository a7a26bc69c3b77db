package info.allerel.player.volume

import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/** One reading of the system output volume (0..1) and the time it was taken. */
data class VolumeUpdate(val volume: Float, val timestamp: Long)

/**
 * Watches the macOS output volume (read through osascript once a second) and hands each change to
 * the players registered for it.
 */
object SystemVolumeMonitor {
    private val listeners = ConcurrentHashMap<Any, (VolumeUpdate) -> Unit>()

    @Volatile
    private var last = VolumeUpdate(1f, 0L)
    private var watcher: Thread? = null

    @Synchronized
    fun register(owner: Any, listener: (VolumeUpdate) -> Unit) {
        listeners[owner] = listener
        if (watcher == null) {
            watcher = thread(isDaemon = true, name = "system-volume") { watch() }
        }
    }

    fun unregister(owner: Any) {
        listeners.remove(owner)
    }

    fun current(): VolumeUpdate = last

    private fun watch() {
        while (true) {
            val volume = readVolume()
            if (volume != null && volume != last.volume) {
                last = VolumeUpdate(volume, System.currentTimeMillis())
                listeners.values.forEach { it(last) }
            }
            Thread.sleep(1_000)
        }
    }

    private fun readVolume(): Float? = runCatching {
        val process = ProcessBuilder("osascript", "-e", "output volume of (get volume settings)").start()
        process.inputStream.bufferedReader().readText().trim().toFloat() / 100f
    }.getOrNull()
}
