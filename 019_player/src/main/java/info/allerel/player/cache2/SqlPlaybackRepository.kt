package info.allerel.player.cache2

import info.allerel.player.database.cache2.reports.ReportsDatabase
import info.allerel.player.cache.cache2.database.AppDatabase
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.Track
import info.allerel.player.models.TrackEntity
import info.allerel.player.models.detectFileType
import info.allerel.player.utils.AppLogger

class SqlPlaybackRepository(driverFactory: DriverFactory, private val logger: AppLogger) : LocalConfigStore {

    private val db: ScheduleQueries = AppDatabase(
        driverFactory.createDriver(AppDatabase.schema, "schedule.db"),
        AdsTracksPoint.FileTypeAdapters(fileTypeAdapter),
        Playlists.PlaylistAdapters(
            contentTypeAdapter,
            playlistIdsAdapter,
        ),
        Tracks.TrackAdapters(
            contentTypeAdapter,
            fileTypeAdapter,
            likeStatusAdapter,
        ),
    ).queries

    private val reportDb: PlaybackReportsQueries = ReportsDatabase.newDatabase(
        driverFactory.createDriver(ReportsDatabase.Schema, "reports.db"),
    ).reportsQueries

    // ── Расписание: треки / плейлисты / периоды / реклама ─────────────

    override suspend fun getAllTracks(): List<TrackEntity> = db.selectAllTracks(::trackEntityMapper).executeAsList()

    override suspend fun getTrack(objectCode: String, id: Long): TrackEntity? =
        db.selectTrackById(objectCode, id, ::trackEntityMapper).executeAsOneOrNull()

    override suspend fun getTracksByIds(objectCode: String, ids: List<Long>): List<TrackEntity> {
        if (ids.isEmpty()) return emptyList()
        // запрашиваем порциями по 500 id
        val rows = ids.chunked(500).flatMap { chunk ->
            db.selectTracksByIds(objectCode, chunk, ::trackEntityMapper).executeAsList()
        }
        return sortByIds(ids, rows)
    }

    override suspend fun getTracksByType(objectCode: String, type: ContentType): List<TrackEntity> =
        db.selectTracksByContentType(objectCode, type, ::trackEntityMapper).executeAsList()

    override suspend fun setLikeStatus(objectCode: String, id: Long, status: LikeStatus) {
        db.updateLikeStatus(status, objectCode, id)
    }

    override suspend fun getPlaylistById(objectCode: String, id: Long): PlaylistEntity? {
        val rows = db.selectPlaylist(objectCode, id, ::playlistFromRow).executeAsList()
        if (rows.size > 1) logger.log("DB DUP: getPlaylistById objectCode=$objectCode id=$id count=${rows.size}")
        return rows.firstOrNull()
    }

    override suspend fun getPlayLogs(objectCode: String): List<PeriodEntity> =
        db.selectPeriods(objectCode, ::periodsMapper).executeAsList()

    override suspend fun findPeriodByTime(objectCode: String, currentTime: Long): PeriodEntity? {
        val rows = db.selectPeriodByTime(objectCode, currentTime, ::periodsMapper).executeAsList()
        if (rows.size > 1) logger.log("DB DUP: findPeriodByTime objectCode=$objectCode time=$currentTime count=${rows.size}")
        return rows.firstOrNull()
    }

    override suspend fun getAdsTrackPoints(objectCode: String, currentTimeStart: Long, currentTimeEnd: Long): List<AdsTrackPoint> =
        db.selectAdsBetween(objectCode, currentTimeStart, currentTimeEnd, ::adsPointsMapper).executeAsList()

    override suspend fun getAdsTrackPointsForShop(objectCode: String): List<AdsTrackPoint> =
        db.selectAllAdsByObjectCode(objectCode, ::adsPointsMapper).executeAsList()

    override suspend fun clearTracks() {
        db.deleteAllTracks(); db.deleteAllPlaylists(); db.deleteAllPeriods(); db.deleteAllAds()
    }

    override suspend fun replaceAllTracks(
        objectCode: String,
        tracks: List<Track>,
        playlists: List<PlaylistEntity>,
        periods: List<PeriodEntity>,
        adsPoints: List<AdsTrackPoint>,
    ) {
        db.transaction {
            db.deleteTracksByObjectCode(objectCode)
            db.deletePeriodsByObjectCode(objectCode)
            db.deletePlaylistsByObjectCode(objectCode)
            db.deleteAdsByObjectCode(objectCode)
            tracks.forEach { t ->
                db.insertTrack(
                    id = t.id, name = t.name, file_name = t.fileName, path = t.path,
                    author = t.author, image = t.image, md5 = t.md5,
                    content_type = t.contentType,
                    file_type = detectFileType(t.path),
                    file_size_bytes = t.fileSizeBytes, shop_id = t.shopId,
                    uploaded_by_user = t.uploadedByUser, like_status = t.likeStatus,
                    object_code = objectCode,
                )
            }
            playlists.forEach { p ->
                db.insertPlaylist(p.id, p.contentType, p.name, p.image, p.trackIds, objectCode)
            }
            periods.forEach { p ->
                db.insertPeriod(
                    schedule_id = p.scheduleId, schedule_name = p.scheduleName, date = p.date,
                    day_of_week = p.dayOfWeek, day_of_week_id = p.dayOfWeekId, name = p.name,
                    start_time_srt = p.startTimeStr, end_time_srt = p.endTimeStr,
                    starts_at = p.startsAt, ends_at = p.endsAt,
                    content_volume = p.contentVolume, ads_volume = p.adsVolume,
                    shuffle = p.shuffle, music_playlist_id = p.musicPlaylistId,
                    video_playlist_id = p.videoPlaylistId, photo_playlist_id = p.photoPlaylistId,
                    object_code = objectCode,
                )
            }
            adsPoints.forEach { a ->
                db.insertAdsPoint(
                    name = a.name, interrupt_content = a.interruptContent, time = a.time,
                    date = a.date, starts_at = a.startsAt, track_id = a.trackId,
                    file_type = a.fileType, object_code = objectCode,
                )
            }
        }
    }

    // ── Reports (in-progress файлы) ────────────────────────────────────

    override suspend fun insertContent(item: PlaylistEntry) {
        reportDb.insert(
            item.id, item.trackId, item.date, item.time, item.type.string,
            item.volume.toLong(), item.shopId, in_progress = false, object_code = item.objectCode,
        )
    }

    override suspend fun insertContents(items: List<PlaylistEntry>) {
        reportDb.transaction {
            items.forEach { item ->
                reportDb.insert(
                    item.id, item.trackId, item.date, item.time, item.type.string,
                    item.volume.toLong(), item.shopId, in_progress = false, object_code = item.objectCode,
                )
            }
        }
    }

    override suspend fun getContents(): List<PlaylistEntry> = reportDb.selectAll(::reportMapper).executeAsList()

    override suspend fun deleteContents(items: List<PlaylistEntry>) {
        if (items.isEmpty()) return
        items.map { it.id }.chunked(500).forEach { reportDb.deleteByIds(it) }
    }

    override suspend fun updateContents(items: List<PlaylistEntry>, isInProgressFile: Boolean) {
        reportDb.transaction {
            items.forEach { reportDb.updateInProgressById(isInProgressFile, it.id) }
        }
    }

    override suspend fun deleteAllContent() {
        reportDb.updateAllInProgress(false)
    }

    // ── Маппинг строк SQLDelight → entity ──────────────────────────────

    private fun trackEntityMapper(
        id: Long, name: String, fileName: String, path: String, author: String, image: String?,
        md5: String?, contentType: ContentType, fileType: FileType, fileSizeBytes: Long,
        shopId: Long, uploadedByUser: Boolean, likeStatus: LikeStatus, objectCode: String,
    ) = TrackEntity(
        id = id, path = path, fileName = fileName, name = name, author = author, image = image,
        md5 = md5, contentType = contentType, fileType = fileType, fileSizeBytes = fileSizeBytes,
        shopId = shopId, uploadedByUser = uploadedByUser, likeStatus = likeStatus,
    )

    private fun playlistFromRow(
        id: Long, contentType: ContentType, name: String, image: String?, trackIds: List<Long>, objectCode: String,
    ) = PlaylistEntity(id = id, image = image, name = name, contentType = contentType, trackIds = trackIds)

    private fun periodsMapper(
        scheduleId: Long, scheduleName: String, date: String, dayOfWeek: String, dayOfWeekId: Long,
        name: String, startTimeStr: String, endTimeStr: String, startsAt: Long, endsAt: Long,
        contentVolume: Long, adsVolume: Long, shuffle: Boolean,
        musicPlaylistId: Long, videoPlaylistId: Long, photoPlaylistId: Long, objectCode: String,
    ) = PeriodEntity(
        scheduleId = scheduleId, scheduleName = scheduleName, date = date, dayOfWeek = dayOfWeek,
        dayOfWeekId = dayOfWeekId, name = name,
        startTimeStr = startTimeStr, endTimeStr = endTimeStr,
        startsAt = startsAt, endsAt = endsAt,
        contentVolume = contentVolume, adsVolume = adsVolume, shuffle = shuffle,
        musicPlaylistId = musicPlaylistId, videoPlaylistId = videoPlaylistId, photoPlaylistId = photoPlaylistId,
    )

    private fun adsPointsMapper(
        name: String, interruptContent: Boolean, time: String, date: String,
        startsAt: Long, trackId: Long, fileType: FileType, objectCode: String,
    ) = AdsTrackPoint(
        name = name, interruptContent = interruptContent, time = time, date = date,
        startsAt = startsAt, trackId = trackId, fileType = fileType,
    )

    private fun reportMapper(
        id: String, trackId: Long, date: String, time: String, type: String,
        volume: Long, shopId: Long, inProgress: Boolean, objectCode: String,
    ) = PlaylistEntry(
        id = id, trackId = trackId, date = date, time = time, type = ContentType.fromString(type),
        volume = volume.toInt(), shopId = shopId, objectCode = objectCode, inProgress = inProgress,
    )
}
