/*
 * Hides the splash screen once the heartbeat file's modification time moves past its value at
 * construction, or after 30 seconds, and then brings the app to the foreground. The baseline is
 * read when the watcher is created, so only a later write ends the wait early.
 */
package info.allerel.player.launcher

import info.allerel.player.logs.LauncherLog
import info.allerel.player.hideSplash
import java.io.File

internal class SplashCloseWatcher {
    private val heartbeatFile = File(LauncherLog.getLauncherDir(), "heartbeat")
    /**
     * 0 when the file is absent, so a heartbeat created later with a positive timestamp counts as
     * fresh.
     */
    private val initialHeartbeat = if (heartbeatFile.exists()) heartbeatFile.lastModified() else 0L
    private val watcherThread = Thread(::watch, "launcher-splash-close-watcher").apply {
        isDaemon = true
    }

    fun start() {
        watcherThread.start()
    }

    private fun watch() {
        val deadline = System.currentTimeMillis() + HEARTBEAT_TIMEOUT_MS
        // Polls every 500 ms. An interrupt also ends the wait, so hiding the splash and promoting
        // the window still run.
        while (
            System.currentTimeMillis() < deadline &&
            !(heartbeatFile.exists() && heartbeatFile.lastModified() > initialHeartbeat)
        ) {
            try {
                Thread.sleep(HEARTBEAT_POLL_MS)
            } catch (_: InterruptedException) {
                break
            }
        }
        hideSplash()
        ForegroundActivator.promoteToForeground()
    }

    companion object {
        private const val HEARTBEAT_TIMEOUT_MS = 30_000L
        private const val HEARTBEAT_POLL_MS = 500L
    }
}
