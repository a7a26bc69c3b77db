package info.allerel.player.utils

import info.allerel.player.AppInfo
import info.allerel.player.InfoFormatter

// Set once the startup banner has been written, so it is logged only once per process.
private var started = false

fun logStartup(logger: AppLogger, appInfo: AppInfo) {
    // Later calls in the same process return without logging anything.
    if (started) return

    val message = buildString {
        appendLine("---------- ЗАПУСК ПРИЛОЖЕНИЯ ----------")
        appendLine("    " + appInfo.appName() + " версия: " + appInfo.version())
        append(InfoFormatter.format(appInfo.infoData(), appInfo.infoOptions()))
    }
    // The flag is set before logging, so a failing log call still suppresses later banners.
    started = true
    logger.log(message)
}
