/*
 * Starts the desktop app by running setup steps in a fixed order on the calling thread and then
 * entering the Compose application loop. It first registers a Coil image loader factory with a
 * disk cache, then installs a crash handler that exits the process, then configures logging,
 * system config, theme and boot tasks. After that it starts focus-request polling and may sleep
 * for a delayed autostart, so the window appears only after every earlier step has returned.
 */
package info.allerel.player

import androidx.compose.ui.window.application
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.request.crossfade
import info.allerel.player.domain.AppSettings
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.logs.LauncherLog
import info.allerel.player.startup.BootTasks
import info.allerel.player.startup.SystemConfig
import info.allerel.player.startup.ThemeSetup
import info.allerel.player.utils.AppLogger
import io.github.vinceglb.autolaunch.AutoLaunch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

class AppBootstrap : KoinComponent {

    companion object {
        /**
         * Writes the full stack trace to stdout and the launcher log, then exits with status 1, so
         * an uncaught exception on any thread ends the whole process.
         */
        private fun handleCriticalError(thread: Thread, throwable: Throwable) {
            val stringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(stringWriter))
            val stackTrace = stringWriter.toString()
            println("Critical error:\n$stackTrace")
            LauncherLog.logError("Critical error:\n$stackTrace")
            exitProcess(1)
        }
    }
    fun start(fromAutostart: Boolean) {
        // The splash is closed at once for an autostart launch or when the stored minimizeToTray
        // preference is true.
        if (fromAutostart || SplashUtils.isMinimizeToTray()) {
            SplashUtils.hideSplash()
        }
        initImageLoader()
        // Installed after the image loader is registered, so failures in the later setup steps
        // reach handleCriticalError.
        Thread.setDefaultUncaughtExceptionHandler(::handleCriticalError)
        AppLogging.install(LoggingSetup.configure())
        SystemConfig.init()
        ThemeSetup.apply()
        BootTasks.start()
        // Clears a stale request and starts the polling loop before any window exists.
        FocusRequest.cleanupFocusRequest()
        // Blocks this thread, so a delayed autostart postpones the whole Compose application.
        delayAutostart()
        application {
            App()
        }
    }

    private fun initImageLoader() {
        SingletonImageLoader.setSafe { context ->
            val diskCacheDir = File(System.getProperty("user.home") ?: ".", ".cache/allerel/coil_image_cache")
            ImageLoader.Builder(context)
                .crossfade(true)
                .diskCache {
                    DiskCache.Builder()
                        .directory(diskCacheDir)
                        .maxSizeBytes(100L * 1024 * 1024) // 100 МБ
                        .build()
                }
                .build()
        }
    }

    private fun delayAutostart() {
        val settings by inject<AppSettings>()
        val logger by inject<AppLogger>()
        val autostart = AutoLaunch(appPackageName = "info.allerel.player")
        // Waits only when the setting is enabled and the process really came from autostart, so a
        // manual launch never sleeps.
        if (!settings.isEnableDelayedAutostart() || !autostart.isStartedViaAutostart()) return

        // Ограничиваем доступный диапазон
        val delaySec = settings.getDelayedAutostartSeconds()
            .coerceIn(AppSettings.delayedRange.first, AppSettings.delayedRange.last)
        // Example: a stored value of 15 gives 15,000 ms, and values outside delayedRange are
        // clamped to its ends first.
        val delayMs = delaySec * 1000L
        logger.info("Автозапуск: задержка запуска приложения на $delaySec сек")
        // The splash is closed before sleeping so it does not stay on screen during the wait.
        SplashUtils.hideSplash()
        Thread.sleep(delayMs)
    }
}
