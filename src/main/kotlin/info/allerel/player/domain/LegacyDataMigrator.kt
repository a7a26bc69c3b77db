/*
 * Moves data from the previous app version's SQLite database into the current session storage, at
 * most once per install. migrateLegacyDatabase checks the migrated flag, runs
 * LegacySessionMigration, and only when db.sqlite exists calls migrateAll. migrateAll runs the
 * transfers in a fixed order: server, playback object and user are required, while reports and
 * configuration are optional. Each transfer turns its exceptions into a Result. After any attempt,
 * successful or not, the old file is deleted and the flag is set, and every exit returns
 * preferences.playerId().
 */
package info.allerel.player.domain

import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackObjectMapper
import info.allerel.player.models.PlaybackReport
import info.allerel.player.models.contentType
import info.allerel.player.models.date
import info.allerel.player.models.deviceInfo
import info.allerel.player.models.events
import info.allerel.player.models.fromValue
import info.allerel.player.models.parameters
import info.allerel.player.models.serialNumber
import info.allerel.player.models.ResponseConfigurationDto
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.LegacySessionMigration
import info.allerel.player.utils.LegacyStorage
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools

/**
 * Перенос данных из базы предыдущей версии приложения
 */
@OptIn(ExperimentalUuidApi::class)
class LegacyDataMigrator : KoinComponent {

    /**
     * These dependencies are resolved from Koin on first use, so building the migrator performs no
     * lookups; remote gets the same lazy resolution through inject().
     */
    private val preferences: AppSession by lazy(KoinPlatformTools.defaultLazyMode(), ResolvePlayerState(this, null, null))
    private val api: UpdateRepository by lazy(KoinPlatformTools.defaultLazyMode(), ResolveUpdateRepository(this, null, null))
    private val reportDao: SettingsLoader by lazy(KoinPlatformTools.defaultLazyMode(), ResolveSettingsLoader(this, null, null))
    private val configurationStorage: PlayerConfig by lazy(KoinPlatformTools.defaultLazyMode(), ResolvePlayerConfig(this, null, null))
    private val logger: AppLogger by lazy(KoinPlatformTools.defaultLazyMode(), ResolveAppLogger(this, null, null))
    private val remote: PlayerRepository by inject()

    /**
     * Runs on the IO dispatcher because it reads and deletes files and writes storage; a second
     * call after completion returns at the flag check.
     */
    suspend fun migrateLegacyDatabase(): String = withContext(Dispatchers.IO) {
        if (preferences.isLegacyMigrated()) {
            return@withContext preferences.playerId()
        }

        // This runs before the file check, so the session migration happens even when no old
        // database exists; its messages go to the logger.
        LegacySessionMigration.migrate(preferences) { logger.log(it) }

        val path = LegacyStorage.databaseDir() + "/db.sqlite"
        if (!LegacyStorage.fileExists(path)) {
            // With no old database, the flag is still set so later calls stop at the first check.
            preferences.setLegacyMigrated(true)
            return@withContext preferences.playerId()
        }

        logger.log("Обнаружена БД из предыдущей версии, начинаем процесс миграции")

        // migrateAll never throws: any failure arrives as a Result and is only logged below.
        val result = migrateAll()

        result
            .onSuccess {
                logger.log("Процесс миграции успешно окончен")
            }
            .onFailure {
                logger.log("Не удалось корректно провести миграцию: $it")
            }

        // The file is deleted and the flag set even after a failed migration, so a failed run is
        // not repeated on the next launch.
        LegacyStorage.deleteFile(path)
        preferences.setLegacyMigrated(true)

        preferences.playerId()
    }

    /**
     * getOrThrow makes the first required failure skip every later step. For example, if
     * transferUser fails, no reports or configuration are copied and the failure is returned.
     * Reports and configuration read preferences.playbackObject().code, so they must run after
     * transferPlaybackObject. Their own failures are logged and then ignored.
     */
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
            // A missing server row makes error() throw an IllegalStateException, which the catch
            // turns into a failure.
            val server = api.loadServer()
                ?: error("в legacy БД нет данных о сервере")

            preferences.serverUrl = server.url
            preferences.landingUrl = server.landingUrl
            preferences.supportEmail = server.email
            preferences.supportPhone = server.phone
            // The files' addresses need the server's region, which the old database has not: the server list's entry gives it
            (remote.getServers() as? ApiResult.Success)?.value?.first?.find { it.url == server.url }?.let { preferences.region = it.regionCode }

            logger.log("Данные о выбранном сервере успешно перенесены")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferPlaybackObject(): Result<Unit> {
        return try {
            // Both a missing row and a null from the mapper end in error(), so this step fails.
            val playbackObject = api.loadPlaybackObject()
                ?.let { PlaybackObjectMapper.toPlaybackObject(it) }
                ?: error("в legacy БД нет данных об объекте воспроизведения")

            preferences.setPlaybackObject(playbackObject)

            logger.log("Данные о выбранном объекте успешно перенесены")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferUser(): Result<Unit> {
        return try {
            val user = api.loadUser()
                ?: error("в legacy БД нет данных о пользователе")

            // Login, password and token are copied unchanged from the old user row.
            preferences.setLogin(user.login())
            preferences.setPassword(user.password())
            preferences.setUserToken(user.token())

            logger.log("Данные о пользователе успешно перенесены")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferReports(): Result<Unit> {
        return try {
            // When loadReports returns null, nothing is saved and the step still succeeds.
            api.loadReports()?.let { reports ->
                val objectCode = preferences.playbackObject().code

                // Each report gets a fresh random UUID, the current playback object's code and
                // isSent = false. events is narrowed with toInt().
                val mapped = reports.map { report ->
                    PlaybackReport(
                        id = Uuid.random().toString(),
                        deviceInfo = report.deviceInfo(),
                        serialNumber = report.serialNumber(),
                        date = report.date(),
                        contentType = ContentType.fromValue(report.contentType()),
                        events = report.events().toInt(),
                        parameters = report.parameters(),
                        playbackObjectCode = objectCode,
                        isSent = false
                    )
                }

                logger.log("Отчетов перенесено: ${mapped.size}")

                // All mapped reports are passed in one call; an empty list logs a count of zero.
                reportDao.saveReports(mapped)
            }

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun transferConfiguration(): Result<Unit> {
        return try {
            api.loadConfiguration()?.let { rawConfiguration ->
                val configurationResponse = Json.decodeFromString<ResponseConfigurationDto>(rawConfiguration)
                val configuration = configurationResponse.configuration

                configurationStorage.save(
                    playbackObjectCode = preferences.playbackObject().code,
                    configuration = configuration
                )
                // The version is stored only after save returns, so a throwing save leaves the
                // previous version in place.
                preferences.setConfigurationVersion(configuration.version)

                logger.log("Конфигурация воспроизведения успешно перенесена")
            }

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
