/*
 * Synchronizes a named playback configuration from a server into local storage, one name at a
 * time. update compares the server's version with the locally stored one and downloads the full
 * configuration only when they differ. persistConfig then flattens the download into playlists,
 * schedule periods, an ad schedule and tracks. Only after that does update release the playback
 * controller and store the domain and version. saveConfig takes the same per-name mutex and stores
 * a given configuration directly, so a save and an update for one name never interleave.
 */
package info.allerel.player.domain

import info.allerel.player.models.ConfigurationDto
import info.allerel.player.models.ContentType
import info.allerel.player.models.ApiResult
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.SchedulePeriod
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.DateTimeUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConfigUpdater(
    private val configApi: ConfigApi,
    private val localStore: LocalConfigStore,
    private val settings: PlayerSettings,
    private val updateStep: PlaybackController,
    private val logger: AppLogger
) {
    /**
     * Grows by one entry per distinct name and is never pruned; it is read and written only while
     * holding lock.
     */
    private val mutexes = mutableMapOf<String, Mutex>()
    private val lock = Mutex()

    // One mutex per name, created lazily under the shared lock
    private suspend fun obtainMutex(name: String): Mutex {
        lock.withLock {
            return mutexes.getOrPut(name) { Mutex() }
        }
    }

    /**
     * Returns Success when the versions match or after a full save, returns the version or
     * download Failure unchanged, and returns a Storage Failure when persisting fails. The whole
     * body runs under the name's mutex, so concurrent calls for one name queue up while different
     * names proceed in parallel.
     */
    suspend fun update(name: String): ApiResult<Unit> {
        val mutex = obtainMutex(name)

        return mutex.withLock {
            logger.info("[$name] Начало обновления конфигурации воспроизведения")
            var currentVersion = settings.getLocalVersion()

            // Zero only changes which message is logged; a server version of 0 would still equal
            // it and skip the download.
            if (currentVersion == 0L) {
                logger.info("[$name] В локальной базе нет сохраненной конфигураци воспоризведение")
            } else {
                logger.info("[$name] В локальной базе есть сохраненная конфигурация воспроизведения с версией: $currentVersion")
            }

            logger.info("[$name] Начинаем запрос версии конфигурации с сервера")
            val versionResult = configApi.getConfigurationVersion(name)
            // A Success whose value is not a Long falls through to the download without changing
            // currentVersion. Example: local 5, server 7, so currentVersion becomes 7 and 7 is
            // stored at the end.
            if (versionResult is ApiResult.Success && versionResult.value is Long) {
                val newVersion = versionResult.value as Long
                if (newVersion == currentVersion) {
                    logger.info("[$name] Полученная версия совпадает с текущей, обновление конфигурации не требуется")
                    return@withLock ApiResult.Success(Unit)
                }
                currentVersion = newVersion
                logger.info("[$name] Получена новая версия конфигурации: $currentVersion")
            }
            // Returning here leaves local data and the stored version untouched.
            if (versionResult is ApiResult.Failure) {
                logger.info("[$name] Ошибка получения версии конфигурации воспроизведения: ${versionResult.code} - ${versionResult::class.simpleName}")
                return@withLock versionResult
            }

            logger.info("[$name] Начинаем загрузку конфигурации воспроизведения")
            val configResult = configApi.getConfiguration(name)
            if (configResult is ApiResult.Failure) {
                logger.info("[$name] Ошибка получения конфигурации воспроизведения: ${configResult.code} - ${configResult::class.simpleName}")
                return@withLock configResult as ApiResult.Failure
            }

            val config = (configResult as ApiResult.Success).value
            logger.info("[$name] Конфигурация воспроизведения успешно получена с сервера (версия $currentVersion)")

            // The controller is released and the version stored only after a successful save, so a
            // failed save keeps the old version and the next update downloads again.
            if (!persistConfig(name, config)) return@withLock ApiResult.Failure.Storage()

            updateStep.release()

            // Takes the first listed domain, or an empty string when the list is empty.
            settings.setDomain(config.domains.firstOrNull() ?: "")
            settings.setLocalVersion(currentVersion)
            logger.info("[$name] Процесс обновление конфигурации до версии $currentVersion окончен")
            ApiResult.Success(Unit)
        }
    }

    suspend fun saveConfig(name: String, dto: ConfigurationDto): Boolean {
        val mutex = obtainMutex(name)
        return mutex.withLock { persistConfig(name, dto) }
    }

    /**
     * Takes no lock itself, so callers must already hold the name's mutex. kotlinx Mutex is not
     * reentrant, so update calls this directly rather than through saveConfig, which would suspend
     * forever on the mutex it already holds.
     */
    private suspend fun persistConfig(name: String, dto: ConfigurationDto): Boolean {
        return try {
            logger.info("[$name] Сохранение конфигурация в локальную базу данных")

            val playlists = dto.playlists.map {
                PlaylistEntity(ContentType.fromString(it.contentType), it.id, it.image, it.name, it.tracks)
            }

            // Each period of a day becomes one SchedulePeriod, and a period lacking its own
            // scheduleId or scheduleName inherits the day's. Start and end times are parsed
            // against the day's date, and the end time is parsed with an extra true flag.
            val schedules = dto.schedule.flatMap { day ->
                val dayScheduleId = day.scheduleId
                val dayScheduleName = day.scheduleName
                val date = day.date
                val dayOfWeek = day.dayOfWeek
                val dayOfWeekId = day.dayOfWeekId
                day.periods.map { period ->
                    val resolvedScheduleId = period.scheduleId ?: dayScheduleId
                    val resolvedScheduleName = period.scheduleName ?: dayScheduleName
                    SchedulePeriod(
                        id = resolvedScheduleId,
                        scheduleName = resolvedScheduleName,
                        date = date,
                        dayOfWeek = dayOfWeek,
                        dayOfWeekId = dayOfWeekId,
                        contentName = period.name,
                        startTimeStr = period.startTimeStr,
                        endTimeStr = period.endTimeStr,
                        startTime = DateTimeUtils.parse(date, period.startTimeStr),
                        endTime = DateTimeUtils.parse(date, period.endTimeStr, true),
                        contentVolume = period.contentVolume,
                        adsVolume = period.adsVolume,
                        shuffle = period.shuffle,
                        musicPlaylistId = period.musicPlaylistId,
                        videoPlaylistId = period.videoPlaylistId,
                        photoPlaylistId = period.photoPlaylistId
                    )
                }
            }

            // The ids in the ad schedule feed buildTrackList, so the track list depends on which
            // schedule ids received ad blocks; the stats only drive the log line below.
            val adSchedule = ConfigMapper.buildAdSchedule(dto, schedules)
            val occupiedScheduleIds = adSchedule.map { it.id }.toSet()
            val tracks = ConfigMapper.buildTrackList(dto, occupiedScheduleIds)
            val adStats = ConfigMapper.calculateAdStats(dto, adSchedule)
            if (adStats.tracksOutside > 0) {
                logger.info("[$name] Отброшено рекламных блоков вне периодов воспроизведения: ${adStats.blocksOutside} из ${adStats.blocksTotal}; треков в них: ${adStats.tracksOutside} из ${adStats.tracksTotal}")
            }
            localStore.save(name, tracks, playlists, schedules, adSchedule)

            logger.info("[$name] Конфигурация воспроизведения успешно сохранена в локальную базу данных")
            true
        } catch (e: Exception) {
            logger.info("[$name] Ошибка сохранения конфигурации в базу данных: $e")
            false
        }
    }

}
