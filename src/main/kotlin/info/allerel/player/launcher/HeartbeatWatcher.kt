/*
 * Force-kills a child process that seems hung, judging by the modification time of a "heartbeat"
 * file in the launcher directory. startWatching touches the file and starts a daemon thread that
 * checks every 30 s while the process is alive. stopWatching interrupts that thread to end the
 * loop. A missing file is tolerated for 180 s after this watcher was built. A file not modified
 * for over 180 s triggers destroyForcibly.
 */
package info.allerel.player.launcher

import info.allerel.player.AppDirs
import java.io.File

class HeartbeatWatcher(
    private val process: Process,
    private val logger: Logger,
) {
    companion object {
        private const val CHECK_INTERVAL_MS = 30_000L
        private const val GRACE_INITIAL_MS = 180_000L
        private const val GRACE_STABLE_MS = 180_000L
    }

    private val heartbeatFile = File(AppDirs.launcherDir, "heartbeat")
    private val startTime = System.currentTimeMillis()
    /**
     * A Thread can be started only once, so each watcher instance serves a single child.
     */
    private val watcherThread = Thread(::watchLoop, "launcher-heartbeat-watcher").apply {
        isDaemon = true
    }

    fun startWatching() {
        try {
            if (!heartbeatFile.exists()) {
                heartbeatFile.createNewFile()
            }
            // Resetting the file's age keeps a file left by an earlier child from being read as a
            // hang at the first check.
            heartbeatFile.setLastModified(System.currentTimeMillis())
        } catch (e: Throwable) {
            // Ignore: heartbeat is best-effort
        }

        watcherThread.start()
    }

    fun stopWatching() {
        watcherThread.interrupt()
    }

    private fun watchLoop() {
        while (process.isAlive) {
            try {
                Thread.sleep(CHECK_INTERVAL_MS)
            } catch (e: InterruptedException) {
                break
            }

            val now = System.currentTimeMillis()
            val uptime = now - startTime

            if (!heartbeatFile.exists()) {
                if (uptime > GRACE_INITIAL_MS) {
                    logger.log("Heartbeat file not created within 180s of child start. Forcing restart.")
                    process.destroyForcibly()
                    break
                }
                continue
            }

            val age = System.currentTimeMillis() - heartbeatFile.lastModified()
            if (age > GRACE_STABLE_MS) {
                logger.log("Detected JVM hang via heartbeat (last update ${age / 1000}s ago). Forcing restart.")
                process.destroyForcibly()
                break
            }
        }
    }
}
