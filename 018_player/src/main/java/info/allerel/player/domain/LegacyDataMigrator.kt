package info.allerel.player.domain

import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.ResponseConfigurationDto
import info.allerel.player.models.toPlaybackObject
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.StoragePaths
import info.allerel.player.utils.deleteFile
import info.allerel.player.utils.fileExists
import info.allerel.player.utils.migrate
import info.allerel.player.utils.migrateLegacyData
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Перенос данных из базы предыдущей версии приложения
 */
@OptIn(ExperimentalUuidApi::class)
class LegacyDataMigrator : KoinComponent {

    private val preferences: PlayerSettings by lazy(KoinPlatformTools.defaultLazyMode(), ResolvePlayerState(this, null, null))
    private val api: ServerRepository by lazy(KoinPlatformTools.defaultLazyMode(), ResolveUpdateRepository(this, null, null))
    private val reportDao: LocalConfigStore by lazy(KoinPlatformTools.defaultLazyMode(), ResolveSettingsLoader(this, null, null))
    private val configurationStorage: ConfigUpdater by lazy(KoinPlatformTools.defaultLazyMode(), ResolvePlayerConfig(this, null, null))
    private val logger: AppLogger by lazy(KoinPlatformTools.defaultLazyMode(), ResolveAppLogger(this, null, null))

    suspend fun migrateLegacyDatabase(): String = withContext(Dispatchers.IO) {
        if (preferences.legacyMigrated) {
            return@withContext preferences.currentPlayback?.code.orEmpty()
        }

        migrateLegacyData { logger.log(it) }
        migrate(preferences) { logger.log(it) }

        val path = StoragePaths.databaseDirectory() + "/db.sqlite"
        if (!fileExists(path)) {
            preferences.legacyMigrated = true
            return@withContext preferences.currentPlayback?.code.orEmpty()
        }

        logger.log("Обнаружена БД из предыдущей версии, начинаем процесс миграции")

        val result = migrateAll()

        result
            .onSuccess {
                logger.log("Процесс миграции успешно окончен")
            }
            .onFailure {
                logger.log("Не удалось корректно провести миграцию: $it")
            }

        deleteFile(path)
        preferences.legacyMigrated = true

        preferences.currentPlayback?.code.orEmpty()
    }

    private suspend fun migrateAll(): Result<Unit> {
        return try {
            transferServerData().getOrThrow()
            transferPlaybackObject().getOrThrow()
            transferUser().getOrThrow()
            transferReports()
                .onFailure { logger.log("Не удалось перенести отчёты: $it") }
            transferConfiguration()
                .onFailure { logger.log("Не удалось перенести конфигурацию: $it") }
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferServerData(): Result<Unit> {
        return try {
            val server = api.getServer()
                ?: error("в legacy БД нет данных о сервере")

            preferences.serverUrl = server.url
            preferences.landingUrl = server.landingUrl
            preferences.supportEmail = server.email
            preferences.supportPhone = server.phone

            logger.log("Данные о выбранном сервере успешно перенесены")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferPlaybackObject(): Result<Unit> {
        return try {
            val playbackObject = api.getPlaybackObject()
                ?.let { toPlaybackObject(it) }
                ?: error("в legacy БД нет данных об объекте воспроизведения")

            preferences.currentPlayback = playbackObject

            logger.log("Данные о выбранном объекте успешно перенесены")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferUser(): Result<Unit> {
        return try {
            val user = api.getUser()
                ?: error("в legacy БД нет данных о пользователе")

            preferences.userName = user.login
            preferences.password = user.password
            preferences.authToken = user.token

            logger.log("Данные о пользователе успешно перенесены")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferReports(): Result<Unit> {
        return try {
            api.getReports().let { reports ->
                val objectCode = preferences.currentPlayback?.code.orEmpty()

                val mapped = reports.map { report ->
                    PlaylistEntry(
                        id = Uuid.random().toString(),
                        trackId = report.trackId,
                        shopId = report.shopId,
                        date = report.date,
                        type = ContentType.fromString(report.type),
                        volume = report.volume.toInt(),
                        time = report.time,
                        objectCode = objectCode,
                        inProgress = false
                    )
                }

                logger.log("Отчетов перенесено: ${mapped.size}")

                reportDao.insertContents(mapped)
            }

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferConfiguration(): Result<Unit> {
        return try {
            api.getSettings()?.let { rawConfiguration ->
                val configurationResponse = Json.decodeFromString<ResponseConfigurationDto>(rawConfiguration)
                val configuration = configurationResponse.configuration

                configurationStorage.saveConfig(
                    name = preferences.currentPlayback?.code.orEmpty(),
                    dto = configuration
                )
                preferences.configurationVersion = configuration.version

                logger.log("Конфигурация воспроизведения успешно перенесена")
            }

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
