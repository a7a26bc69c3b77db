/*
 * Feeds ScheduleRepository a fixed list of periods through an anonymous PeriodProvider, then
 * checks how getSchedule groups them. Only getAllPeriods returns data; the provider's other
 * members do nothing. The expected result groups periods under their schedule with distinct sorted
 * days. Periods that share a time range are folded into one entry, and entries are ordered by
 * clock time rather than by startAt.
 */
package info.allerel.player.data

import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.ScheduleRepository
import info.allerel.player.models.ContentType
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.models.Playlist
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals

/** How the schedule screen groups and orders the stored periods. */
class ScheduleTest {

    /**
     * Every period carries the same music playlist "Джаз" with two empty tracks and an explicit
     * null for VIDEO. Volumes are 60 and 40, and endsAt is always startAt + 1.
     */
    private fun period(scheduleId: Long, schedule: String, day: Int, name: String, start: String, end: String, startAt: Long) =
        MediaLibrary(
            scheduleId, schedule, name, start, end, day, "", "", startAt, startAt + 1, 60, 40, false,
            mapOf(ContentType.MUSIC to Playlist(5, "Джаз", ContentType.MUSIC, null, listOf(Track.empty(), Track.empty())), ContentType.VIDEO to null),
            emptyList(),
        )

    /**
     * The events flow never emits, and no refresh happens, so getSchedule sees exactly the given
     * list.
     */
    private fun repository(periods: List<MediaLibrary>) = ScheduleRepository(object : PeriodProvider {
        override val events = MutableSharedFlow<PlaybackEvent>()
        override fun requestCurrentPeriod(forceRefresh: Boolean) = Unit
        override suspend fun getAllPeriods(forceRefresh: Boolean) = periods
        override fun reset() = Unit
        override suspend fun update() = Unit
        override suspend fun release() = Unit
    })

    @Test
    fun `schedules are grouped with their sorted days and periods in start order`() = runBlocking {
        val items = repository(
            listOf(
                period(2, "Выходные", 6, "Вечер", "18:00", "23:00", 600),
                period(1, "Будни", 3, "День", "12:00", "18:00", 100),
                period(1, "Будни", 1, "День", "12:00", "18:00", 300),
                // only on a later date, but earlier in the day
                period(1, "Будни", 1, "Утро", "08:00", "12:00", 400),
                period(-1, "Без расписания", 0, "Ночь", "00:00", "08:00", 50),
                period(2, "Выходные", 5, "Вечер", "18:00", "23:00", 500),
            ),
        ).getSchedule()

        // The period with scheduleId -1 does not appear among the groups. The input order is not
        // kept: a "Выходные" period comes first in the list, yet "Будни" is first here.
        assertEquals(listOf("Будни", "Выходные"), items.map { it.name })
        // Days are deduplicated and sorted: "Будни" has days 3, 1, 1 and gives [1, 3], and
        // "Выходные" has 6, 5 and gives [5, 6].
        assertEquals(listOf(listOf(1, 3), listOf(5, 6)), items.map { it.days })
        // "Будни" has three periods but only two ranges, because both "День" entries fold into
        // "12:00-18:00". "Утро" comes first even though its startAt of 400 is later than 100 and
        // 300.
        assertEquals(listOf("08:00-12:00", "12:00-18:00"), items[0].periods.map { it.timePlayback })
        val day = items[0].periods[1]
        // The fourth- and third-from-last constructor arguments (60 and 40) come out as the music
        // and ads volumes.
        assertEquals(listOf(60, 40), listOf(day.volumeMusic, day.volumeAds))
        assertEquals("Джаз", day.playlists[ContentType.MUSIC]?.name)
        // tracksCount is the size of the playlist's track list, here two empty tracks.
        assertEquals(2, day.playlists[ContentType.MUSIC]?.tracksCount)
        // A content type mapped to null stays null instead of getting an empty playlist.
        assertEquals(null, day.playlists[ContentType.VIDEO])
    }
}
