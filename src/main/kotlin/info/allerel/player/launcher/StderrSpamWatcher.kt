package info.allerel.player.launcher

import info.allerel.player.logs.LauncherLog
import java.io.File

// Watchdog for the child process: once a minute it checks how many
// "Failed Direct3D call" lines the collector has seen. If more than 300 new
// ones appeared since the last check, it asks the child JVM for a thread dump
// and then force-kills the process so it can be restarted.
internal class StderrSpamWatcher(
    private val process: Process,
    private val lineCounter: StderrCollector,
    private val logger: Logger,
) {
    /**
     * Daemon so a still-sleeping watcher never keeps the launcher JVM alive on exit.
     */
    private val thread = Thread({ watchLoop() }, "launcher-stderr-spam-watcher").apply {
        isDaemon = true
    }

    fun start() = thread.start()
    fun stop() = thread.interrupt()

    private fun watchLoop() {
        // The collector's count is cumulative, so each check compares against the previous
        // reading; the first window counts everything seen since start.
        var lastSeen = 0
        while (process.isAlive) {
            try {
                Thread.sleep(60_000)
            } catch (_: InterruptedException) {
                return
            }
            val current = lineCounter.suppressedCount(D3D12_ERROR_PATTERN).toInt()
            val delta = current - lastSeen
            lastSeen = current
            // Threshold is per 60 s window: 301 new lines since the last check triggers a restart,
            // 300 does not.
            if (delta > 300) {
                logger("Detected Skia D3D12 spam ($delta 'Failed Direct3D call' lines in last minute). Capturing thread dump and forcing restart.")
                requestThreadDump()
                // Runs even when the dump request failed, since requestThreadDump swallows every
                // error.
                process.destroyForcibly()
                return
            }
        }
    }

    // Drops a trigger file asking the child JVM to dump its threads, then waits
    // 10 s for it to do so before the caller force-kills the process.
    private fun requestThreadDump() {
        try {
            val trigger = File(LauncherLog.getLauncherDir(), "dump-request")
            // Creates the launcher directory if absent so the write cannot fail on a fresh
            // install.
            trigger.parentFile?.mkdirs()
            trigger.writeText("")
            logger("requestThreadDump: trigger file written to ${trigger.absolutePath}. Waiting up to 10s for child JVM to dump threads and exit.")
            // Blocks this watcher thread only; the child keeps running during the wait.
            Thread.sleep(10_000)
        } catch (t: Throwable) {
            logger("requestThreadDump failed: ${t.message}")
        }
    }

    companion object {
        // Stderr line counted as a sign of Skia D3D12 failures
        private const val D3D12_ERROR_PATTERN = "Failed Direct3D call"
    }
}
