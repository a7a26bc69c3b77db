package info.allerel.player.domain

import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ConfigurationDto
import info.allerel.player.models.ContentDetails
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.MediaQuery
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.Section
import info.allerel.player.models.Track
import info.allerel.player.models.TrackEntity

// The names the schedule, the configuration and the downloads call these by; each forwards.

/** The server's configuration calls. */
typealias ConfigApi = PlayerRepository

/** The stored configuration, as the period loader reads it. */
typealias MediaClient = LocalConfigStore

/** The track files' downloads. */
typealias ContentSource = RemoteDataSource

/** The configuration's mapping into stored rows. */
object ConfigMapper {
    fun buildAdSchedule(dto: ConfigurationDto, shopReport: List<MediaQuery>): List<AdsTrackPoint> =
        info.allerel.player.domain.buildAdSchedule(dto, shopReport)

    fun buildTrackList(dto: ConfigurationDto, likedTrackIds: Set<Long>): List<Track> =
        info.allerel.player.domain.buildTrackList(dto, likedTrackIds)

    fun calculateAdStats(dto: ConfigurationDto, adSchedule: List<AdsTrackPoint>): AdPeriodReport =
        info.allerel.player.domain.calculateAdStats(dto, adSchedule)
}

internal suspend fun ContentSource.download(track: Track): Result<Unit> = save(track)

internal suspend fun MediaClient.fetchCollectionInfo(ownerId: String, id: Long): PlaylistEntity? = getPlaylistById(ownerId, id)

internal suspend fun MediaClient.fetchTrackItems(ownerId: String, ids: List<Long>): List<TrackEntity> = getTracksByIds(ownerId, ids)

internal suspend fun MediaClient.fetchSchedule(ownerId: String, from: Long, to: Long): List<AdsTrackPoint> =
    getAdsTrackPoints(ownerId, from, to)

internal suspend fun MediaClient.fetchTrackItem(ownerId: String, id: Long): TrackEntity? = getTrack(ownerId, id)

internal suspend fun LocalConfigStore.loadQuery(ownerId: String, time: Long): MediaQuery? = findPeriodByTime(ownerId, time)

internal suspend fun LocalConfigStore.loadQueries(ownerId: String): List<MediaQuery> = getPlayLogs(ownerId)

internal suspend fun LocalConfigStore.loadTracks(): List<TrackEntity> = getAllTracks()

internal suspend fun LocalConfigStore.save(
    ownerId: String,
    tracks: List<Track>,
    playlists: List<PlaylistEntity>,
    periods: List<PeriodEntity>,
    ads: List<AdsTrackPoint>,
) = replaceAllTracks(ownerId, tracks, playlists, periods, ads)

// The settings: where the downloads go, the update interval, the stored version and domain.
internal fun PlayerSettings.isTrackFetchEnabled(): Boolean = saveToExternalStorage

internal fun PlayerSettings.useLocalStorage(): Boolean = saveToExternalStorage

internal fun PlayerSettings.configUpdateIntervalMinutes(): Int = updateInterval

internal fun PlayerSettings.getLocalVersion(): Long = configurationVersion

internal fun PlayerSettings.setLocalVersion(version: Long) {
    configurationVersion = version
}

internal fun PlayerSettings.setDomain(domain: String) {
    this.domain = domain
}

// A period: its ad blocks, start and end.
internal val ContentDetails.sections: List<Section> get() = adsBlocks

internal val ContentDetails.startTime: Long get() = startAt

internal val ContentDetails.endTime: Long get() = endsAt

internal val Section.startTime: Long get() = startsAt

internal val Section.timestamp: Long get() = startsAt

// A stored period row, by the names the schedule reads it by.
internal val MediaQuery.id: Long get() = scheduleId

internal val MediaQuery.startTime: Long get() = startsAt

internal val MediaQuery.endTime: Long get() = endsAt

internal val MediaQuery.endAt: Long get() = endsAt

internal val MediaQuery.mediaId: Long get() = scheduleId

internal val MediaQuery.title: String get() = scheduleName

internal val MediaQuery.filterInfo: String get() = name

internal val MediaQuery.liveStatus: String get() = startTimeStr

internal val MediaQuery.duration: Long get() = dayOfWeekId

internal val MediaQuery.cover: String get() = dayOfWeek

internal val MediaQuery.diving: String get() = date

internal val MediaQuery.width: Long get() = contentVolume

internal val MediaQuery.height: Long get() = adsVolume

internal val MediaQuery.replaceDisabled: Boolean get() = shuffle

// A stored ad point: the track, its moment, and the block's name, interruption, time and date.
internal val AdsTrackPoint.id: Long get() = trackId

internal val AdsTrackPoint.timestamp: Long get() = startsAt

internal val AdsTrackPoint.title: String get() = name

internal val AdsTrackPoint.enabled: Boolean get() = interruptContent

internal val AdsTrackPoint.subtitle: String get() = time

internal val AdsTrackPoint.cover: String get() = date

// The ad blocks left out of the configuration because no period covers them.
internal val AdPeriodReport.blocksTotal: Int get() = totalPeriods

internal val AdPeriodReport.blocksOutside: Int get() = lostPeriods

internal val AdPeriodReport.tracksTotal: Int get() = totalAds

internal val AdPeriodReport.tracksOutside: Int get() = lostAds

internal fun ContentType.Companion.fromName(name: String): ContentType = fromString(name)

internal fun FileType.Companion.fromName(name: String): FileType = fromString(name)

internal fun LikeStatus.Companion.fromValue(liked: Boolean?): LikeStatus = fromBoolean(liked)

/** The track marked as downloaded (or not). */
internal fun Track.copy(isLocal: Boolean): Track = copy(isDownload = isLocal)
