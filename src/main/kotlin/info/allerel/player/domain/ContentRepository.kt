/*
 * Builds a ContentDetails for one stored period row. loadDetails copies the row's fields, loads
 * its music, video and photo playlists through loadCollection and, when asked, a timeline of ad
 * sections through loadGroupedTracks. Every lookup goes to remoteSource with authToken as its
 * first (owner) argument. Each stored track row is turned into a track by the caller's fetcher.
 */
package info.allerel.player.domain

import info.allerel.player.loader.TrackFetcher
import info.allerel.player.models.ContentDetails
import info.allerel.player.models.ContentType
import info.allerel.player.models.MediaQuery
import info.allerel.player.models.Playlist
import info.allerel.player.models.Section
import info.allerel.player.utils.TimeUtils

class ContentRepository(
    private val authToken: String,
    private val remoteSource: MediaClient,
) {
    suspend fun loadDetails(
        query: MediaQuery,
        startFromQuery: Boolean,
        fetcher: TrackFetcher,
        includeTimeline: Boolean = true
    ): ContentDetails {

        // A type maps to null when no playlist row has that id, so consumers must handle missing
        // entries.
        val playlists = mapOf(
            ContentType.MUSIC to loadCollection(query.musicPlaylistId, fetcher),
            ContentType.VIDEO to loadCollection(query.videoPlaylistId, fetcher),
            ContentType.PHOTO to loadCollection(query.photoPlaylistId, fetcher)
        )
        // With includeTimeline false no ad points are read at all and the timeline is empty.
        val timeline = if (includeTimeline) {
            loadGroupedTracks(query, startFromQuery, fetcher)
        } else {
            emptyList()
        }
        return ContentDetails(
            query.mediaId,
            query.title,
            query.filterInfo,
            query.liveStatus,
            query.endTimeStr,
            query.duration.toInt(),
            query.cover,
            query.diving,
            query.startsAt,
            query.endAt,
            query.width.toInt(),
            query.height.toInt(),
            query.replaceDisabled,
            playlists,
            timeline
        )
    }

    private suspend fun loadCollection(id: Long, fetcher: TrackFetcher): Playlist? {
        val archive = remoteSource.fetchCollectionInfo(authToken, id) ?: return null
        val details = remoteSource.fetchTrackItems(authToken, archive.trackIds)
        val tracks = details.map { fetcher.fetch(it) }
        return Playlist(archive.id, archive.name, archive.contentType, archive.image, tracks)
    }

    private suspend fun loadGroupedTracks(
        query: MediaQuery,
        startFromQuery: Boolean,
        fetcher: TrackFetcher
    ): List<Section> {
        // The window starts at the period start or, when not starting from the query, at the
        // current time; its upper bound is one less than the period's end.
        val from = if (startFromQuery) query.startsAt else TimeUtils.now()
        val to = query.endAt - 1L
        val items = remoteSource.fetchSchedule(authToken, from, to)
        // Points sharing a start time form one section, e.g. points at 100, 100 and 200 give two
        // sections, the first with two tracks.
        val grouped = items.groupBy { it.timestamp }
        val sections = grouped.map { (timestamp, group) ->
            val first = group.first()
            // The section takes its title, flags and cover from its first point; points whose
            // track row is missing are dropped rather than failing the section.
            val tracks = group.mapNotNull { item ->
                remoteSource.fetchTrackItem(authToken, item.trackId)?.let { fetcher.fetch(it) }
            }
            Section(first.title, first.enabled, first.subtitle, first.cover, tracks, timestamp)
        }
        // groupBy keeps first-seen order, so this sort is what orders the sections.
        return sections.sortedWith(TimestampComparator())
    }
}
