/*
 * Proves the Main dispatcher still runs work by touching a heartbeat file in the launcher
 * directory and recording the time in lastBeat. BootTasks.start calls beat once, and a loop
 * repeats the touch every 15 seconds. DeadlockMonitor treats a lastBeat older than 60 seconds as a
 * freeze.
 */
package info.allerel.player.watchdog

import info.allerel.player.utils.AppDataPaths
import java.io.File
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Каждые 15 секунд, после прохода через Main-диспатчер, обновляет lastModified heartbeat-файла.
 * Если Main завис — heartbeat перестаёт обновляться, DeadlockMonitor детектит freeze.
 */
object HeartbeatMonitor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set when the object initialises so the first check is fresh; Volatile lets DeadlockMonitor's
     * IO thread see the loop's writes.
     */
    @Volatile var lastBeat: Long = System.currentTimeMillis()
        private set
    /**
     * Limits the write-failure message to one print per process.
     */
    @Volatile private var warned = false

    /**
     * Each call launches another loop in scope.
     */
    fun beat() {
        val file = getHeartbeatFile()
        try {
            if (!file.exists()) file.createNewFile()
        } catch (_: Throwable) {}

        scope.launch {
            while (true) {
                try {
                    // Пустой withContext(Main) завершается только когда Main-поток живой.
                    withContext(Dispatchers.Main) {}
                    // A failed touch returns false without throwing, so lastBeat advances only
                    // after a successful touch.
                    if (file.setLastModified(System.currentTimeMillis())) {
                        lastBeat = System.currentTimeMillis()
                    } else if (!warned) {
                        warned = true
                        System.err.println(
                            "Heartbeat: failed to touch ${file.absolutePath} — " +
                            "launcher через 3 мин подумает что JVM зависла и перезапустит. " +
                            "Проверь права на запись в директорию."
                        )
                    }
                } catch (_: Throwable) {
                    // Все ошибки поглощаются — watchdog НИКОГДА не падает сам
                }
                // Outside the try, so a failed pass still waits 15 seconds.
                delay(15_000)
            }
        }
    }

    private fun getHeartbeatFile(): File {
        val launcherDir = File(AppDataPaths(), "launcher")
        if (!launcherDir.exists()) launcherDir.mkdirs()
        return File(launcherDir, "heartbeat")
    }
}
