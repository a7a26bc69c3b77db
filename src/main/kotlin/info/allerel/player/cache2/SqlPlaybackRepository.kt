/*
 * Keeps the player's schedule and its playback reports in two local SQL databases, behind the
 * LocalConfigStore interface. Schedule data (tracks, playlists, periods and ad points) lives in
 * schedule.db. Every stored row carries an objectCode, and most reads filter on it. Rows come back
 * through the private schedule mappers, which drop that column. replaceAllTracks is the write
 * path: it swaps one objectCode's whole schedule inside a single transaction. Reports live in
 * reports.db; they are inserted with in_progress false and later have that flag set or cleared.
 * The extension functions at the end map the calls used here onto the generated queries and their
 * snake_case columns.
 */
package info.allerel.player.cache2

import info.allerel.player.database.cache2.reports.ReportsDatabase
import info.allerel.player.cache.cache2.database.AppDatabase
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.FileTypeResolver
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.Report
import info.allerel.player.models.Track
import info.allerel.player.models.TrackEntity
import info.allerel.player.utils.AppLogger

/**
 * Both databases are opened when the repository is constructed, so creating an instance creates
 * two drivers.
 */
class SqlPlaybackRepository(driverFactory: DriverFactory, private val logger: AppLogger) : LocalConfigStore {

    /**
     * The adapters passed here convert the custom column types that the mappers receive
     * (ContentType, FileType, LikeStatus and a playlist's List<Long> of track ids). A new column
     * of such a type needs its adapter added here too.
     */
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

    /**
     * Kept in a separate file from the schedule, so a reportDb transaction never covers schedule
     * rows, and the other way round.
     */
    private val reportDb: PlaybackReportsQueries = ReportsDatabase.newDatabase(
        driverFactory.createDriver(ReportsDatabase.Schema, "reports.db"),
    ).reportsQueries

    // ── Расписание: треки / плейлисты / периоды / реклама ─────────────

    override suspend fun getAllTracks(): List<TrackEntity> = db.selectAllTracks(::trackEntityMapper).executeAsList()

    /**
     * Looks up a track by objectCode and id together, so the same id stored under another
     * objectCode is not returned.
     */
    override suspend fun getTrack(objectCode: String, id: Long): TrackEntity? =
        db.selectTrackById(objectCode, id, ::trackEntityMapper).executeAsOneOrNull()

    /**
     * An empty list returns at once, so no query is built with an empty id list.
     */
    override suspend fun getTracksByIds(objectCode: String, ids: List<Long>): List<TrackEntity> {
        if (ids.isEmpty()) return emptyList()
        // запрашиваем порциями по 500 id
        val rows = ids.chunked(500).flatMap { chunk ->
            db.selectTracksByIds(objectCode, chunk, ::trackEntityMapper).executeAsList()
        }
        // Rows arrive per chunk, in whatever order each query returns them. sortByIds is given the
        // requested ids together with all fetched rows; for example, 1,200 ids run three queries
        // of 500, 500 and 200.
        return sortByIds(ids, rows)
    }

    /**
     * Filters on both objectCode and content type through the selectTracksByContentType wrapper
     * below.
     */
    override suspend fun getTracksByType(objectCode: String, type: ContentType): List<TrackEntity> =
        db.selectTracksByType(objectCode, type, ::trackEntityMapper).executeAsList()

    /**
     * The wrapper takes status first and the keys after it, matching the generated
     * updateLikeStatus.
     */
    override suspend fun setLikeStatus(objectCode: String, id: Long, status: LikeStatus) {
        db.setLikeStatus(status, objectCode, id)
    }

    /**
     * More than one row for one key is not treated as an error. It is logged with the count, and
     * the first row is used.
     */
    override suspend fun getPlaylistById(objectCode: String, id: Long): PlaylistEntity? {
        val rows = db.selectPlaylist(objectCode, id, ::playlistFromRow).executeAsList()
        if (rows.size > 1) logger.log("DB DUP: getPlaylistById objectCode=$objectCode id=$id count=${rows.size}")
        return rows.firstOrNull()
    }

    /**
     * Despite the name, it returns every stored period of the objectCode, mapped through
     * periodsMapper.
     */
    override suspend fun getPlayLogs(objectCode: String): List<PeriodEntity> =
        db.selectPeriods(objectCode, ::periodsMapper).executeAsList()

    /**
     * Same duplicate handling as getPlaylistById. If several periods match currentTime, the first
     * returned row wins and the count is logged.
     */
    override suspend fun findPeriodByTime(objectCode: String, currentTime: Long): PeriodEntity? {
        val rows = db.selectPeriodByTime(objectCode, currentTime, ::periodsMapper).executeAsList()
        if (rows.size > 1) logger.log("DB DUP: findPeriodByTime objectCode=$objectCode time=$currentTime count=${rows.size}")
        return rows.firstOrNull()
    }

    /**
     * The two bounds are passed as the from and to arguments of selectAdsBetween.
     */
    override suspend fun getAdsTrackPoints(objectCode: String, currentTimeStart: Long, currentTimeEnd: Long): List<AdsTrackPoint> =
        db.selectAdsPoints(objectCode, currentTimeStart, currentTimeEnd, ::adsPointsMapper).executeAsList()

    /**
     * Returns every ad point of the objectCode, with no time filter.
     */
    override suspend fun getAdsTrackPointsForShop(objectCode: String): List<AdsTrackPoint> =
        db.selectAdsPointsForShop(objectCode, ::adsPointsMapper).executeAsList()

    /**
     * Runs the delete-all queries for all four schedule tables, for every objectCode. Each one
     * runs on its own, not inside a transaction.
     */
    override suspend fun clearTracks() {
        db.deleteTracks(); db.deletePlaylists(); db.deletePeriods(); db.deleteAdsPoints()
    }

    override suspend fun replaceAllTracks(
        objectCode: String,
        tracks: List<Track>,
        playlists: List<PlaylistEntity>,
        periods: List<PeriodEntity>,
        adsPoints: List<AdsTrackPoint>,
    ) {
        // Deletes and inserts share one transaction. An exception in any insert rolls back the
        // deletes too, so the objectCode keeps its previous schedule. Rows of other objectCodes
        // are never touched.
        db.transaction {
            db.deleteTracksByObjectCode(objectCode)
            db.deletePeriodsByObjectCode(objectCode)
            db.deletePlaylistsByObjectCode(objectCode)
            db.deleteAdsPointsByObjectCode(objectCode)
            // The stored fileType is derived from the track's path by FileTypeResolver, not taken
            // from the Track.
            tracks.forEach { t ->
                db.insertTrack(
                    id = t.id, name = t.name, fileName = t.fileName, path = t.path,
                    author = t.author, image = t.image, md5 = t.md5,
                    contentType = t.contentType,
                    fileType = FileTypeResolver.resolve(t.path),
                    fileSizeBytes = t.fileSizeBytes, shopId = t.shopId,
                    uploadedByUser = t.uploadedByUser, likeStatus = t.likeStatus,
                    objectCode = objectCode,
                )
            }
            // The playlist's trackIds list is stored through the playlist ids adapter.
            playlists.forEach { p ->
                db.insertPlaylist(p.id, p.contentType, p.name, p.image, p.trackIds, objectCode)
            }
            // The periods are written with the objectCode argument, not one taken from each
            // PeriodEntity.
            periods.forEach { p ->
                db.insertPeriod(
                    scheduleId = p.scheduleId, scheduleName = p.scheduleName, date = p.date,
                    dayOfWeek = p.dayOfWeek, dayOfWeekId = p.dayOfWeekId, name = p.name,
                    startTimeStr = p.startTimeStr, endTimeStr = p.endTimeStr,
                    startsAt = p.startsAt, endsAt = p.endsAt,
                    contentVolume = p.contentVolume, adsVolume = p.adsVolume,
                    shuffle = p.shuffle, musicPlaylistId = p.musicPlaylistId,
                    videoPlaylistId = p.videoPlaylistId, photoPlaylistId = p.photoPlaylistId,
                    objectCode = objectCode,
                )
            }
            // Ad points keep the fileType they arrive with, unlike tracks, whose type is resolved
            // from the path.
            adsPoints.forEach { a ->
                db.insertAdsPoint(
                    name = a.name, interruptContent = a.interruptContent, time = a.time,
                    date = a.date, startsAt = a.startsAt, trackId = a.trackId,
                    fileType = a.fileType, objectCode = objectCode,
                )
            }
        }
    }

    // ── Reports (in-progress файлы) ────────────────────────────────────

    override suspend fun insertContent(item: Report) {
        // New reports are always stored with in_progress false, whatever the Report holds. The
        // type is stored as its string form, and the Int volume is widened to Long.
        reportDb.insert(
            item.id, item.trackId, item.date, item.time, item.type.string,
            item.volume.toLong(), item.shopId, in_progress = false, object_code = item.objectCode,
        )
    }

    /**
     * All inserts share one transaction, so a failure leaves none of this batch stored.
     */
    override suspend fun insertContents(items: List<Report>) {
        reportDb.transaction {
            items.forEach { item ->
                reportDb.insert(
                    item.id, item.trackId, item.date, item.time, item.type.string,
                    item.volume.toLong(), item.shopId, in_progress = false, object_code = item.objectCode,
                )
            }
        }
    }

    /**
     * Each row becomes a PlaylistEntry through reportMapper, which also reads the in_progress flag
     * back.
     */
    override suspend fun getContents(): List<Report> = reportDb.selectAll(::reportMapper).executeAsList()

    /**
     * An empty list returns before any query runs.
     */
    override suspend fun deleteContents(items: List<Report>) {
        if (items.isEmpty()) return
        // Deletes ids in batches of 500, each batch as its own statement with no shared
        // transaction; 1,001 reports take three calls.
        items.map { it.id }.chunked(500).forEach { reportDb.deleteByIds(it) }
    }

    /**
     * Sets the same flag value on every given report id, in one transaction.
     */
    override suspend fun updateContents(items: List<Report>, isInProgressFile: Boolean) {
        reportDb.transaction {
            items.forEach { reportDb.updateInProgressById(isInProgressFile, it.id) }
        }
    }

    /**
     * Clears the in_progress flag on every report row; no row is deleted.
     */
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

    /**
     * objectCode is read from the row but not kept in the PlaylistEntity.
     */
    private fun playlistFromRow(
        id: Long, contentType: ContentType, name: String, image: String?, trackIds: List<Long>, objectCode: String,
    ) = PlaylistEntity(id = id, image = image, name = name, contentType = contentType, trackIds = trackIds)

    /**
     * Maps the seventeen period columns, dropping objectCode as the other schedule mappers do.
     */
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

    /**
     * Like the track and playlist mappers, it discards the objectCode column.
     */
    private fun adsPointsMapper(
        name: String, interruptContent: Boolean, time: String, date: String,
        startsAt: Long, trackId: Long, fileType: FileType, objectCode: String,
    ) = AdsTrackPoint(
        name = name, interruptContent = interruptContent, time = time, date = date,
        startsAt = startsAt, trackId = trackId, fileType = fileType,
    )

    /**
     * Unlike the schedule mappers, it keeps objectCode. The stored type string goes back through
     * ContentType.fromString, and the volume is narrowed to Int.
     */
    private fun reportMapper(
        id: String, trackId: Long, date: String, time: String, type: String,
        volume: Long, shopId: Long, inProgress: Boolean, objectCode: String,
    ) = PlaylistEntry(
        id = id, trackId = trackId, date = date, time = time, type = ContentType.fromString(type),
        volume = volume.toInt(), shopId = shopId, objectCode = objectCode, inProgress = inProgress,
    )
}

// The queries by the names this repository calls them by and the columns by the names it gives them.
private fun ScheduleQueries.setLikeStatus(status: LikeStatus, objectCode: String, id: Long) =
    updateLikeStatus(status, objectCode, id)

/**
 * This and the next three wrappers drop rows of every objectCode. They are used only by
 * clearTracks.
 */
private fun ScheduleQueries.deleteTracks() = deleteAllTracks()

private fun ScheduleQueries.deletePlaylists() = deleteAllPlaylists()

private fun ScheduleQueries.deletePeriods() = deleteAllPeriods()

private fun ScheduleQueries.deleteAdsPoints() = deleteAllAds()

/**
 * Only the ad table needs a wrapper for its per-objectCode delete. The other three deletes in
 * replaceAllTracks call generated names directly.
 */
private fun ScheduleQueries.deleteAdsPointsByObjectCode(objectCode: String) = deleteAdsByObjectCode(objectCode)

/**
 * The mapper type must list the fourteen track columns in query order, the shape trackEntityMapper
 * has.
 */
private fun <T : Any> ScheduleQueries.selectTracksByType(
    objectCode: String,
    type: ContentType,
    mapper: (Long, String, String, String, String, String?, String?, ContentType, FileType, Long, Long, Boolean, LikeStatus, String) -> T,
) = selectTracksByContentType(objectCode, type, mapper)

/**
 * Ad mappers take eight columns in query order, ending with objectCode, the shape adsPointsMapper
 * has.
 */
private fun <T : Any> ScheduleQueries.selectAdsPoints(
    objectCode: String,
    from: Long,
    to: Long,
    mapper: (String, Boolean, String, String, Long, Long, FileType, String) -> T,
) = selectAdsBetween(objectCode, from, to, mapper)

private fun <T : Any> ScheduleQueries.selectAdsPointsForShop(
    objectCode: String,
    mapper: (String, Boolean, String, String, Long, Long, FileType, String) -> T,
) = selectAllAdsByObjectCode(objectCode, mapper)

/**
 * replaceAllTracks calls this with camelCase named arguments, which the generated insertTrack does
 * not accept, so the call resolves here. The snake_case names inside route to the generated query.
 * Writing camelCase names in this body would resolve back to this function.
 */
private fun ScheduleQueries.insertTrack(
    id: Long, name: String, fileName: String, path: String, author: String, image: String?, md5: String?,
    contentType: ContentType, fileType: FileType, fileSizeBytes: Long, shopId: Long,
    uploadedByUser: Boolean, likeStatus: LikeStatus, objectCode: String,
) = insertTrack(
    id = id, name = name, file_name = fileName, path = path, author = author, image = image, md5 = md5,
    content_type = contentType, file_type = fileType, file_size_bytes = fileSizeBytes, shop_id = shopId,
    uploaded_by_user = uploadedByUser, like_status = likeStatus, object_code = objectCode,
)

/**
 * Uses the same named-argument routing as insertTrack. The start_time_srt and end_time_srt names
 * must match the generated parameters exactly as they are spelled.
 */
private fun ScheduleQueries.insertPeriod(
    scheduleId: Long, scheduleName: String, date: String, dayOfWeek: String, dayOfWeekId: Long, name: String,
    startTimeStr: String, endTimeStr: String, startsAt: Long, endsAt: Long, contentVolume: Long, adsVolume: Long,
    shuffle: Boolean, musicPlaylistId: Long, videoPlaylistId: Long, photoPlaylistId: Long, objectCode: String,
) = insertPeriod(
    schedule_id = scheduleId, schedule_name = scheduleName, date = date, day_of_week = dayOfWeek,
    day_of_week_id = dayOfWeekId, name = name, start_time_srt = startTimeStr, end_time_srt = endTimeStr,
    starts_at = startsAt, ends_at = endsAt, content_volume = contentVolume, ads_volume = adsVolume,
    shuffle = shuffle, music_playlist_id = musicPlaylistId, object_code = objectCode,
    video_playlist_id = videoPlaylistId, photo_playlist_id = photoPlaylistId,
)

/**
 * Also routed by camelCase names. The fileType passed in is stored through the FileType column
 * adapter.
 */
private fun ScheduleQueries.insertAdsPoint(
    name: String, interruptContent: Boolean, time: String, date: String, startsAt: Long, trackId: Long,
    fileType: FileType, objectCode: String,
) = insertAdsPoint(
    name = name, interrupt_content = interruptContent, time = time, date = date, starts_at = startsAt,
    track_id = trackId, file_type = fileType, object_code = objectCode,
)
