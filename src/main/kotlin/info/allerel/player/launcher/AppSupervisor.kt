/*
 * Runs the configured command as a child process in a loop and relaunches it after abnormal exits.
 * The loop ends when the child exits with 0, when a Windows startup issue is found, or when
 * crashes come too fast. Each launch attaches a stderr collector, a heartbeat watcher and a stderr
 * spam watcher to the child, then stops them once the child exits. Relaunches add a "--restarted"
 * argument, and only the first launch starts the splash close watcher. crashTimestamps keeps crash
 * times across launches.
 */
package info.allerel.player.launcher

import info.allerel.player.hideSplash
import info.allerel.player.utils.LaunchMode
import java.io.IOException
import kotlin.system.exitProcess

class AppSupervisor(
    private val command: List<String>,
    private val logger: Logger,
) {

    companion object {
        private const val CRASH_LIMIT = 3
        private const val CRASH_WINDOW_MS: Long = 30_000
        private const val RESTART_DELAY_MS: Long = 5_000
    }

    private val crashTimestamps = mutableListOf<Long>()
    private var firstLaunch = true

    /**
     * Never returns normally, because every path ends the process; an IOException while starting a
     * child is logged and exits with 1.
     */
    fun supervise(): Nothing {
        try {
            while (true) startChild()
        } catch (e: IOException) {
            logger.log("Failed to start main application: ${e.message}")
            exitProcess(1)
        }
    }

    private fun startChild() {
        // Example: ["java", "-jar", "app.jar"] is launched as given the first time and as ["java",
        // "-jar", "app.jar", "--restarted"] on every relaunch.
        val args = if (firstLaunch) command else command + "--restarted"
        val proc = ProcessBuilder(args)
            .redirectInput(ProcessBuilder.Redirect.INHERIT)
            .redirectOutput(ProcessBuilder.Redirect.INHERIT)
            .apply { applyLocaleEnv(environment(), LaunchMode.current()) }
            .start()
        val stderrCollector = StderrCollector(proc).also { it.start() }
        val heartbeat = HeartbeatWatcher(proc, logger).also { it.startWatching() }
        val spamWatcher = StderrSpamWatcher(proc, stderrCollector, logger).also { it.start() }
        if (firstLaunch) {
            firstLaunch = false
            SplashCloseWatcher().start()
        }
        val exitCode = proc.waitFor()
        // The watchers are stopped before stderr is read, and the collector gets up to 2000 ms to
        // finish so that the snapshot holds the child's last output.
        heartbeat.stopWatching()
        spamWatcher.stop()
        stderrCollector.awaitCollector(2_000L)

        if (exitCode == 0) exitProcess(0)

        if (LaunchMode.current() == LaunchMode.WINDOWS) {
            // An exit code mapped to a StartupIssue ends the launcher through blockStartup instead
            // of restarting the child.
            StartupIssue.findByExitCode(exitCode)?.let { issue ->
                blockStartup(issue, stderrCollector.snapshotLines())
            }
        }

        handleCrash(exitCode, stderrCollector.snapshotLines())
    }

    private fun blockStartup(issue: StartupIssue, stderrLines: List<String>): Nothing {
        logger.log("Startup blocked by compatibility check [${issue.code}]")
        if (stderrLines.isNotEmpty()) {
            logger.log("compatibility check stderr:\n${stderrLines.joinToString("\n")}")
        }
        hideSplash()
        if (!StartupErrorDialog.showStartupErrorDialog(issue)) {
            logger.log("Failed to show startup compatibility dialog [${issue.code}]")
        }
        exitNow(0)
    }

    private fun handleCrash(exitCode: Int, stderrLines: List<String>) {
        val now = System.currentTimeMillis()
        crashTimestamps.add(now)
        // Example with the 3-crash, 30000 ms limits: crashes at 0, 12000 and 25000 ms keep all
        // three and stop the launcher. A third crash at 40000 ms instead drops the one at 0,
        // leaves two and restarts.
        crashTimestamps.removeAll { now - it > CRASH_WINDOW_MS }

        logger.log("Application crashed with exit code: $exitCode")
        if (stderrLines.isNotEmpty()) {
            logger.log("stderr output:\n${stderrLines.joinToString("\n")}")
        }

        if (crashTimestamps.size >= CRASH_LIMIT) {
            logger.log("Too many crashes ($CRASH_LIMIT within ${CRASH_WINDOW_MS / 1000}s). Stopping launcher.")
            exitProcess(1)
        }
        logger.log("Restarting in ${RESTART_DELAY_MS / 1000} seconds...")
        Thread.sleep(RESTART_DELAY_MS)
    }
}
