/*
 * Follows one object's configuration from the server to disk. The updater fetches and stores it,
 * the period provider in the object's player scope picks the period for the current time, and the
 * schedule repository presents it. The playback controller then downloads that period's files and
 * checks each one against the MD5 the server lists. The single test runs these steps in order, and
 * each step uses what the one before stored.
 */
package info.allerel.player.data

import info.allerel.player.app.PlayerScope
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlaybackController
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.ScheduleRepository
import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.stubs.ContentServer
import info.allerel.player.stubs.startContentServer
import info.allerel.player.utils.computeMd5
import info.allerel.player.utils.currentTimeMillis
import info.allerel.player.utils.getDataDir
import info.allerel.player.utils.getDownloadDir
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.koinApplication
import java.io.File
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * The configuration chain as the program's Koin modules join it: the HTTP repository and file
 * download against the stand-in server, the databases, the updater, schedule controller (in the
 * object's player scope) and downloader.
 */
class ConfigurationTest {

    private val server: ContentServer = startContentServer()
    /**
     * koinApplication does not register a global context, so closing it in stop is up to this
     * class.
     */
    private val koin = koinApplication { modules(LoggingSetup.configure()) }.koin
    private val code = "obj1"
    /**
     * Field initializers run in order, so the settings point at the server and obj1 before the
     * store, controller and updater are taken below.
     */
    private val settings = koin.get<PlayerSettings>().apply {
        serverUrl = server.url
        region = server.state.region
        authToken = server.state.issueToken(code)
        configurationVersion = 0
    }
    private val store = koin.get<LocalConfigStore>()
    private val downloader = koin.get<PlaybackController>()
    private val updater = koin.get<ConfigUpdater>()

    @AfterTest
    fun stop() {
        koin.close()
        server.stop()
        // the next test class starts from a fresh install's settings
        Preferences.userRoot().node("info/allerel/player").clear()
    }

    @Test
    fun `the configuration is stored, the current period follows the clock and its files are downloaded`() = runBlocking {
        // Stored tracks and downloaded files from earlier runs are removed, so every download
        // really takes place.
        store.clearTracks()
        File(getDataDir(), "downloads").deleteRecursively()
        val served = server.state.objects.getValue(code)
        // one music file of the active playlist is listed with another md5 than the file has
        val broken = server.state.track(served.playlists.first { it.active && it.type == "stock_music" }.trackIds.first())
        // Thirty-two zeros do not match the file's digest, so this one download must fail.
        broken.md5 = "0".repeat(32)

        assertTrue(updater.update(code) is ApiResult.Success)
        assertEquals(served.configurationVersion, settings.configurationVersion)
        // The media domain is the server URL followed by /media/.
        assertEquals("${server.url}/media/", settings.domain)
        assertEquals(14, store.getPlayLogs(code).size)
        // the ad track is kept because its blocks fall inside the periods
        assertEquals(1, store.getTracksByType(code, ContentType.ADS).size)

        // the version is unchanged, so a changed configuration is not fetched again
        val active = served.playlists.filter { it.active }
        // The playlists are deactivated on the server without raising the version, so the second
        // update fetches nothing and the 3 stored music tracks stay.
        server.state.locked { active.forEach { it.active = false } }
        assertTrue(updater.update(code) is ApiResult.Success)
        assertEquals(3, store.getTracksByType(code, ContentType.MUSIC).size)
        // The flags are restored for the steps that follow.
        server.state.locked { active.forEach { it.active = true } }

        // the object's session scope, as ScopeManager opens it
        val controller = koin.createScope(code, TypeQualifier(PlayerScope::class)).get<PeriodProvider> { parametersOf(code) }
        val before = currentTimeMillis()
        // Collection starts before requestCurrentPeriod, so the PeriodStarted event is not missed.
        val started = async(start = CoroutineStart.UNDISPATCHED) {
            controller.events.filterIsInstance<PlaybackEvent.PeriodStarted>().first()
        }
        controller.requestCurrentPeriod()
        val period = withTimeout(10_000) { started.await() }.period
        // The period must be the stored one that contains the time taken before the request.
        assertEquals(store.findPeriodByTime(code, before)!!.name, period.name)
        assertTrue(period.startAt <= before && before < period.endsAt)
        // only the ad blocks still to come in this period are scheduled
        val toCome = store.getAdsTrackPoints(code, before, period.endsAt - 1).map { it.startsAt }.distinct().sorted()
        assertEquals(toCome, period.adsBlocks.map { it.startsAt })
        val music = period.playlists[ContentType.MUSIC]!!.tracks
        assertEquals(3, music.size)

        // the schedule screen: one schedule over the week's days, its two periods in start order
        val schedule = koin.getScope(code).get<ScheduleRepository> { parametersOf(code) }.getSchedule().single()
        assertEquals("Основное расписание", schedule.name)
        assertEquals((0..6).toList(), schedule.days)
        assertEquals(listOf("00:00-12:00", "12:00-00:00"), schedule.periods.map { it.timePlayback })
        // The first period plays music at volume 70 and ads at 80.
        assertEquals(listOf(70, 80), schedule.periods.first().let { listOf(it.volumeMusic, it.volumeAds) })
        assertEquals("Утренний джаз", schedule.periods.first().playlists[ContentType.MUSIC]?.name)

        val events = async(start = CoroutineStart.UNDISPATCHED) {
            // Collects every download event up to EndDownloads, which itself is not included.
            downloader.observeEvents.takeWhile { it != DownloadEvent.EndDownloads }.toList()
        }
        // Handing the period to the controller starts the download of its files.
        downloader.setCurrentSettings(period)
        val outcome = withTimeout(60_000) { events.await() }

        // Only the track whose MD5 was changed fails.
        assertEquals(listOf(broken.id), outcome.filterIsInstance<DownloadEvent.TrackDownloadFailed>().map { it.track.id })
        // The failed file is not left in the music download folder.
        assertFalse(File(getDownloadDir(ContentType.MUSIC, true) + broken.file.name).exists())
        val done = outcome.filterIsInstance<DownloadEvent.TrackDownloadSuccess>().map { it.track }
        assertTrue(done.all { it.isDownload })
        for (track in music.filter { it.id != broken.id }) {
            val file = done.first { it.id == track.id }.localPath
            // Every other track is saved in the music download folder under its file name, with
            // the MD5 the server lists.
            assertEquals(getDownloadDir(ContentType.MUSIC, true) + track.fileName, file)
            assertEquals(server.state.track(track.id).md5, computeMd5(file).getOrThrow())
        }
        // release stops the period provider before the test returns.
        controller.release()
    }
}
