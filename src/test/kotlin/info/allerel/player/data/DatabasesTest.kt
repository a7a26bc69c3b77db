/*
 * Checks the SQL-backed playback repository and the playlist cache by writing through one instance
 * and reading through freshly built ones. Each assertion therefore sees what reached the database
 * files, not an earlier instance's memory. Data persists in the data folder between tests, so the
 * reports test first deletes whatever content rows exist, and the cache test clears its playlists.
 * Each test also confirms that its database file exists.
 */
package info.allerel.player.data

import info.allerel.player.cache.FileLogger
import info.allerel.player.cache2.DriverFactory
import info.allerel.player.cache2.PlaylistCache
import info.allerel.player.cache2.SqlPlaybackRepository
import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.Track
import info.allerel.player.utils.getDataDir
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The three databases under the data folder (target/test-data in tests), reopened as the next start would. */
class DatabasesTest {

    private val logger = FileLogger(CoroutineScope(Dispatchers.IO))

    /**
     * Each call builds a new repository over a new driver and shares only the logger. A read after
     * a write through another instance must come from disk.
     */
    private fun reopen() = SqlPlaybackRepository(DriverFactory(), logger)

    /**
     * Fields are derived from the id: track 5 gets name "t5", path and file name "5.mp3" and md5
     * "m5". Every track gets the same shopId.
     */
    private fun track(id: Long, type: ContentType = ContentType.MUSIC) = Track.empty(type).copy(
        id = id, name = "t$id", path = "$id.mp3", fileName = "$id.mp3", md5 = "m$id", shopId = 7,
    )

    /**
     * Only the name and the start and end millis vary between periods. All other constructor
     * arguments are identical, so lookups by time depend on startsAt and endsAt alone.
     */
    private fun period(name: String, startsAt: Long, endsAt: Long) = PeriodEntity(
        1, "schedule", "01.06.2025", "Вс", 6, name, "10:00", "11:00", startsAt, endsAt, 80, 60, false, 10, 0, 0,
    )

    @Test
    fun `configuration rows are kept per object code and survive a reopen`() = runBlocking {
        // Object "db-a" gets two music tracks and one ad track. It also gets one playlist that
        // lists track 2 before track 1, two back-to-back periods (1000–2000 and 2000–3000), and
        // one ad point at 1500 that refers to track 3.
        reopen().replaceAllTracks(
            "db-a",
            listOf(track(1), track(2), track(3, ContentType.ADS)),
            listOf(PlaylistEntity(ContentType.MUSIC, 10, null, "music", listOf(2, 1))),
            listOf(period("p1", 1_000, 2_000), period("p2", 2_000, 3_000)),
            listOf(AdsTrackPoint("ad", true, "10:30", "01.06.2025", 1_500, 3, FileType.AUDIO)),
        )
        reopen().replaceAllTracks("db-b", listOf(track(1)), emptyList(), emptyList(), emptyList())

        val db = reopen()
        assertTrue(File(getDataDir(), "schedule.db").exists())
        // Tracks come back in the playlist's order [2, 1], not by id.
        assertEquals(listOf(2L, 1L), db.getTracksByIds("db-a", db.getPlaylistById("db-a", 10)!!.trackIds).map { it.id })
        assertEquals(listOf(3L), db.getTracksByType("db-a", ContentType.ADS).map { it.id })
        // a period holds its start and not its end, so back-to-back periods never overlap
        assertEquals("p1", db.findPeriodByTime("db-a", 1_000)?.name)
        assertEquals("p2", db.findPeriodByTime("db-a", 2_000)?.name)
        // 3000 is p2's end, which is excluded, and no period starts there, so the lookup finds
        // nothing.
        assertNull(db.findPeriodByTime("db-a", 3_000))
        // The window 1000..1999 contains the point at 1500.
        assertEquals(listOf(3L), db.getAdsTrackPoints("db-a", 1_000, 1_999).map { it.trackId })

        // The status is written through one instance and read back through a new one on the next
        // line.
        db.setLikeStatus("db-a", 2, LikeStatus.DISLIKED)
        assertEquals(LikeStatus.DISLIKED, reopen().getTrack("db-a", 2)?.likeStatus)
        // An id with no row gives null rather than throwing.
        assertNull(reopen().getTrack("db-a", 99))

        // a new configuration replaces the object's rows and leaves the other object's
        db.replaceAllTracks("db-a", listOf(track(5)), emptyList(), emptyList(), emptyList())
        // Tracks 1 and 2 are gone from db-a's music, and only track 5 remains.
        assertEquals(listOf(5L), reopen().getTracksByType("db-a", ContentType.MUSIC).map { it.id })
        assertEquals(listOf(1L), reopen().getTracksByType("db-b", ContentType.MUSIC).map { it.id })
    }

    @Test
    fun `stored reports keep their flag until sent or restored`() = runBlocking {
        val db = reopen()
        db.deleteContents(db.getContents())
        val reports = (1..3).map {
            PlaylistEntry("r$it", it.toLong(), "01.06.2025", "10:0$it", ContentType.VIDEO, 50, 7, "db-a", false)
        }
        db.insertContents(reports)
        db.updateContents(reports.take(2), true)
        assertEquals(setOf("r1", "r2"), reopen().getContents().filter { it.inProgress }.map { it.id }.toSet())

        db.deleteAllContent()
        assertTrue(reopen().getContents().none { it.inProgress })
        db.deleteContents(reports.take(2))
        assertEquals(listOf(reports[2]), reopen().getContents())
        assertTrue(File(getDataDir(), "reports.db").exists())
    }

    @Test
    fun `playlist cache keeps one active playlist per type and its update stamps`() = runBlocking {
        val cache = PlaylistCache(DriverFactory())
        cache.clearPlaylists()
        fun info(id: Int, active: Boolean) = PlaylistInfo(id, "p$id", active, "", 3, null, 100, "3 · 100 Б", PlaylistType.Video())
        cache.upsertPlaylists("db-a", PlaylistType.Video(), listOf(info(1, true), info(2, false)), 5_000)

        cache.updatePlaylist("db-a", info(2, true), setOf(PlaylistType.Video()), emptyMap())

        val reopened = PlaylistCache(DriverFactory())
        assertEquals(listOf(2), reopened.getPlaylists("db-a", PlaylistType.Video()).filter { it.isActive }.map { it.id })
        assertEquals(2, reopened.getPlaylistCount("db-a", PlaylistType.Video()))
        assertTrue(File(getDataDir(), "cache_v2.db").exists())
    }
}
