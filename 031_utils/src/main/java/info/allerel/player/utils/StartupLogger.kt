package info.allerel.player.utils

import info.allerel.player.AppInfo

/**
 * Логирует информацию о запуске системы.
 */
object StartupLogger {

    /** Флаг, что логирование запуска уже было. */
    private var started: Boolean = false

    /**
     * Логирует сведения о версии приложения.
     */
    fun logStartup(logger: AppLogger, appInfo: AppInfo) {
        if (started) return

        val message = "---------- ЗАПУСК ПРИЛОЖЕНИЯ ----------\n" +
                "    ${appInfo.name} версия: ${appInfo.version}\n" +
                appInfo.details

        started = true
        logger.log(message)
    }
}
