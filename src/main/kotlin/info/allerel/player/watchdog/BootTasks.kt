package info.allerel.player.watchdog

import info.allerel.player.utils.AppDataPaths
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Каждые 2 секунды проверяет файл dump-request (сигнал от launcher-а).
 * При его появлении удаляет файл и пишет thread dump с категорией "render-hang".
 */
object BootTasks {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start() {
        // The child's own watchdogs: the heartbeat the launcher waits for, and deadlock detection
        HeartbeatMonitor.beat()
        DeadlockMonitor.start()
        val requestFile = getRequestFile()
        scope.launch {
            while (true) {
                // Polling every 2 s means a request is answered within about 2 s.
                delay(2_000)
                if (requestFile.exists()) {
                    // Deleted before dumping because writeDump exits the JVM; a leftover file
                    // would trigger another dump on the next start.
                    try { requestFile.delete() } catch (_: Throwable) {}
                    ThreadDumper.writeDump(
                        title = "DUMP REQUESTED via dump-request (launcher signal)",
                        category = "render-hang",
                    )
                }
            }
        }
    }

    private fun getRequestFile(): File {
        val launcherDir = File(AppDataPaths(), "launcher")
        if (!launcherDir.exists()) launcherDir.mkdirs()
        return File(launcherDir, "dump-request")
    }
}
