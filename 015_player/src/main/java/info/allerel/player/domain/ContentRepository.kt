package info.allerel.player.domain

import info.allerel.player.mapper.TrackFetcher
import info.allerel.player.models.AdsBlock
import info.allerel.player.models.ContentType
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.Playlist
import info.allerel.player.utils.currentTimeMillis

class ContentRepository(
    private val authToken: String,
    private val remoteSource: LocalConfigStore,
) {
    suspend fun loadDetails(
        query: PeriodEntity,
        startFromQuery: Boolean,
        fetcher: TrackFetcher,
        includeTimeline: Boolean = true
    ): MediaLibrary {

        val playlists = mapOf(
            ContentType.MUSIC to loadCollection(query.musicPlaylistId, fetcher),
            ContentType.VIDEO to loadCollection(query.videoPlaylistId, fetcher),
            ContentType.PHOTO to loadCollection(query.photoPlaylistId, fetcher)
        )
        val timeline = if (includeTimeline) {
            loadGroupedTracks(query, startFromQuery, fetcher)
        } else {
            emptyList()
        }
        return MediaLibrary(
            query.scheduleId,
            query.scheduleName,
            query.name,
            query.startTimeStr,
            query.endTimeStr,
            query.dayOfWeekId.toInt(),
            query.dayOfWeek,
            query.date,
            query.startsAt,
            query.endsAt,
            query.contentVolume.toInt(),
            query.adsVolume.toInt(),
            query.shuffle,
            playlists,
            timeline
        )
    }

    private suspend fun loadCollection(id: Long, fetcher: TrackFetcher): Playlist? {
        val archive = remoteSource.getPlaylistById(authToken, id) ?: return null
        val details = remoteSource.getTracksByIds(authToken, archive.trackIds)
        val tracks = details.map { fetcher.fetch(it) }
        return Playlist(archive.id, archive.name, archive.contentType, archive.image, tracks)
    }

    private suspend fun loadGroupedTracks(
        query: PeriodEntity,
        startFromQuery: Boolean,
        fetcher: TrackFetcher
    ): List<AdsBlock> {
        val from = if (startFromQuery) query.startsAt else currentTimeMillis()
        val to = query.endsAt - 1L
        val items = remoteSource.getAdsTrackPoints(authToken, from, to)
        val grouped = items.groupBy { it.startsAt }
        val sections = grouped.map { (timestamp, group) ->
            val first = group.first()
            val tracks = group.mapNotNull { item ->
                remoteSource.getTrack(authToken, item.trackId)?.let { fetcher.fetch(it) }
            }
            AdsBlock(first.name, first.interruptContent, first.time, first.date, tracks, timestamp)
        }
        return sections.sortedWith(TimestampComparator())
    }
}
