/*
 * Turns a configuration object into the player's track list, its ad schedule and a report on ads
 * that fall outside playback. buildTrackList and buildAdSchedule each read the configuration on
 * their own. calculateAdStats compares the planned ad tracks with a schedule, which is normally
 * the output of buildAdSchedule. The times for both come from the same TimerParser.parseTimestamp
 * call on each track's date and its block's start time.
 */
package info.allerel.player.domain

import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ConfigurationDto
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.FileTypeDetector
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.MediaQuery
import info.allerel.player.models.Track
import info.allerel.player.models.configuration.TrackDto
import info.allerel.player.utils.TimeParser

/**
 * Ad blocks (distinct start times) and ad tracks of the configuration, and how many of each fall
 * outside every playback period.
 */
data class AdPeriodReport(
    val totalPeriods: Int,
    val lostPeriods: Int,
    val totalAds: Int,
    val lostAds: Int,
)

/**
 * Example: block "10:00" has tracks on dates D1 and D2, and block "12:00" has one track on D1.
 * That gives 3 planned periods and 3 ads. If the schedule keeps the D1 10:00 and D1 12:00 tracks,
 * there are 2 active periods, so 1 period and 1 ad are lost.
 */
fun calculateAdStats(
    dto: ConfigurationDto,
    adSchedule: List<AdsTrackPoint>
): AdPeriodReport {
    
    val plannedAdPeriods = dto.ads.flatMap { ads ->
        ads.tracks.map { TimeParser.parseTimestamp(it.date, ads.startTimeStr) }
    }
        .distinct()
        .size
    
    val activeAdPeriods = adSchedule
        .map { it.timestamp }
        .distinct()
        .size
    
    val totalPlannedAds = dto.ads.sumOf { it.tracks.size }
    /**
     * buildAdSchedule adds at most one point per planned track, so with its output for the same
     * configuration this value is never negative.
     */
    val lostAds = totalPlannedAds - adSchedule.size
    
    return AdPeriodReport(
        totalPeriods = plannedAdPeriods,
        lostPeriods = plannedAdPeriods - activeAdPeriods,
        totalAds = totalPlannedAds,
        lostAds = lostAds
    )
}

/**
 * Ad content is kept only when its track id is in likedTrackIds. Every other track is mapped with
 * an empty localPath, isDownload false, and shopId 0 when it is missing.
 */
fun buildTrackList(
    dto: ConfigurationDto,
    likedTrackIds: Set<Long>
): List<Track> {
    val tracks = mutableListOf<Track>()
    
    dto.content.forEach { content ->
        val contentType = ContentType.fromName(content.type)
        content.tracks.forEach { track ->
            if (contentType == ContentType.ADS && track.id !in likedTrackIds) {
                return@forEach
            }
            
            tracks += Track(
                id = track.id,
                name = track.name,
                path = track.path,
                fileName = extractFileName(track),
                localPath = "",
                author = track.author,
                image = track.image,
                md5 = track.md5,
                contentType = contentType,
                fileType = FileTypeDetector.detect(track.path),
                fileSizeBytes = track.fileSizeBytes,
                shopId = track.shopId ?: 0L,
                uploadedByUser = track.uploadedByUser,
                likeStatus = LikeStatus.fromValue(track.liked),
                isDownload = false
            )
        }
    }
    return tracks
}

/**
 * Without a "/" the whole path is returned.
 */
private fun extractFileName(track: TrackDto): String {
    return track.path.substringAfterLast("/")
}

/**
 * An ad track is kept only when its timestamp falls inside a report of the same date. The interval
 * includes startTime and excludes endTime, so an ad at exactly endTime is dropped. Reports with id
 * -1 are ignored. The explicit file type name is used first, and only without one is the type
 * detected from the ad name.
 */
fun buildAdSchedule(
    dto: ConfigurationDto,
    shopReport: List<MediaQuery>
): List<AdsTrackPoint> {
    val reports = shopReport.filter { it.id != -1L }
    val reportsByDate = reports.groupBy { it.date }
    val adSchedule = mutableListOf<AdsTrackPoint>()
    dto.ads.forEach { ad ->
        ad.tracks.forEach { tracks ->
            val trackTimestamp = TimeParser.parseTimestamp(tracks.date, ad.startTimeStr)
            val hasReport = reportsByDate[tracks.date]?.any { report ->
                trackTimestamp >= report.startTime && trackTimestamp < report.endTime
            } ?: false
            if (hasReport) {
                adSchedule += AdsTrackPoint(
                    name = ad.name,
                    interruptContent = ad.interruptContent,
                    time = ad.startTimeStr,
                    date = tracks.date,
                    startsAt = trackTimestamp,
                    trackId = tracks.trackId,
                    fileType = tracks.fileType?.let { FileType.fromName(it) }
                        ?: FileTypeDetector.detect(ad.name)
                )
            }
        }
    }
    return adSchedule
}
