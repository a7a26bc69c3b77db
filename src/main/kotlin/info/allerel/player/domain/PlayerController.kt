package info.allerel.player.domain

import info.allerel.player.AppConfig
import info.allerel.player.RequestFactory
import info.allerel.player.models.ApiResult
import info.allerel.player.utils.AppLogger

/**
 * Контроллер для плеера
 * @property api API для плеера
 * @property appInfo Информация о приложении
 * @property logger Логгер для вывода логов
 */
class PlayerController(
    private val api: PlayerRepository,
    private val appInfo: AppConfig,
    private val logger: AppLogger
) {
    /**
     * Отправка версии приложения на сервер
     * @return Unit
     */
    suspend fun sendAppVersion() {
        // Version, build and request config are read fresh on every call, so each send reflects
        // the current app and device state.
        val version = appInfo.versionName()
        val build = appInfo.buildNumber()
        val appConfig = RequestFactory.create(appInfo.deviceId(), appInfo.osVersion())
        val response = api.updateSettings(version, build, appConfig)

        // Success and failure are only logged; the caller gets no outcome back.
        when (response) {
            is ApiResult.Success -> logger.log("Успешная отправка версии приложения")
            is ApiResult.Failure -> logger.log("Ошибка отправки версии приложения: $response")
            else -> {}
        }
    }
}
