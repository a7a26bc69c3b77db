/*
 * Wires one object's playback session as the program does (mpvModule and playbackModule). The
 * schedule, downloads and report sink are replaced by small fakes. The test drives the session
 * through its Player interface and reads its event flow through a channel, so each step can be
 * awaited in order. Schedule emits the period or an ad block into the session. Reports records
 * each started track with the value passed as index. The logger's lines prove that user actions
 * during an ad were blocked.
 */
package info.allerel.player.engine

import info.allerel.player.di.mpvModule
import info.allerel.player.di.playbackModule
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.PlayerEvent
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.AdsBlock
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.models.Playlist
import info.allerel.player.models.Track
import info.allerel.player.utils.AppLogger
import info.allerel.player.app.PlayerScope
import java.nio.file.Files
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import info.allerel.player.domain.PlaybackController as Downloads

/**
 * One object's session as the program wires it (ScopeProvider → PlayerController → mpv), with the
 * schedule and the downloads standing in for the configuration.
 */
class PlaybackSessionTest {
    private val dir = Files.createTempDirectory("session").toFile()
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The schedule of the object: what the test hands it is what the configuration would say. */
    private class Schedule : PeriodProvider {
        // extraBufferCapacity 8 lets the non-suspending tryEmit in requestCurrentPeriod succeed
        // even when a collector is behind.
        val flow = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 8)
        var period: MediaLibrary? = null
        override val events: SharedFlow<PlaybackEvent> = flow
        override fun requestCurrentPeriod(forceRefresh: Boolean) {
            // When a period is set, a PeriodStarted for it is emitted. Otherwise PeriodNotFound is
            // emitted.
            flow.tryEmit(period?.let { PlaybackEvent.PeriodStarted(it, null) } ?: PlaybackEvent.PeriodNotFound)
        }
        override suspend fun getAllPeriods(forceRefresh: Boolean) = listOfNotNull(period)
        override fun reset() = Unit
        override suspend fun update() = Unit
        override suspend fun release() = Unit
    }

    private class NoDownloads : Downloads {
        override val observeEvents = MutableSharedFlow<DownloadEvent>()
        override fun setCurrentSettings(settings: MediaLibrary) = Unit
        override fun setCurrentItem(item: AdsBlock) = Unit
        override fun reset() = Unit
        override suspend fun setPlaying(isPlaying: Boolean) = Unit
        override suspend fun release() = Unit
    }

    private class Reports : PlaybackReporter {
        /**
         * A CopyOnWriteArrayList is used because the session may call scheduleReport from its own
         * coroutines while the test reads the list.
         */
        val started = java.util.concurrent.CopyOnWriteArrayList<Pair<Track, Int>>()
        override fun scheduleReport(sessionId: String, track: Track, index: Int) { started += track to index }
        override suspend fun flushReports(sessionId: String) = Unit
        override fun cancelAll() = Unit
    }

    @AfterTest
    fun tearDown() {
        stopKoin()
        dir.deleteRecursively()
    }

    /**
     * endsAt is Long.MAX_VALUE, so the period never ends during the test. contentVolume 60 and
     * adsVolume 90 are the values the report assertions expect.
     */
    private fun period(music: List<Track>) = MediaLibrary(
        scheduleId = 1, scheduleName = "Будни", name = "День", startTimeStr = "00:00", endTimeStr = "23:59",
        dayOfWeekId = 1, dayOfWeek = "Понедельник", date = "01.01.2026", startAt = 0, endsAt = Long.MAX_VALUE,
        contentVolume = 60, adsVolume = 90, shuffle = false,
        playlists = mapOf(ContentType.MUSIC to Playlist(10, "Музыка", ContentType.MUSIC, null, music)),
        adsBlocks = emptyList(),
    )

    @Test
    fun `the period's music plays, next moves on, and an interrupting ad plays through unskipped`() = runBlocking {
        val schedule = Schedule()
        val reports = Reports()
        val logger = TestLogger()
        val koin = startKoin {
            modules(
                mpvModule,
                playbackModule,
                module {
                    single<CoroutineScope> { appScope }
                    single<PlayerSettings> { testSettings().apply { shuffleMusic = false; useCrossfade = false } }
                    single<AppLogger> { logger }
                    single<Downloads> { NoDownloads() }
                    single<PlaybackReporter> { reports }
                    // Every PlayerScope, that is every object's session, resolves this one
                    // Schedule as its PeriodProvider.
                    scope<PlayerScope> { scoped<PeriodProvider> { schedule } }
                },
            )
        }.koin
        // m1 lasts 4000 ms, so it is still playing when next is requested. m2 (1500 ms) and the ad
        // (800 ms) are short enough to end on their own within the timeouts.
        val m1 = localTrack(1, writeTone(dir.resolve("m1.wav"), 4000))
        val m2 = localTrack(2, writeTone(dir.resolve("m2.wav"), 1500, 660.0))
        val ad = localTrack(3, writeTone(dir.resolve("ad.wav"), 800, 880.0), ContentType.ADS)
        schedule.period = period(listOf(m1, m2))

        val player: Player = koin.get<ScopeProvider>().resolve("object-1")
        val events = Channel<PlayerEvent>(Channel.UNLIMITED)
        val collector = launch { player.observeEvents().collect { events.send(it) } }
        // This skips Stopped, Launched and PeriodStarted so the assertions see only track events.
        // Each call waits at most 15 s.
        suspend fun next(): PlayerEvent = withTimeout(15_000) {
            var event = events.receive()
            while (event is PlayerEvent.Stopped || event is PlayerEvent.Launched || event is PlayerEvent.PeriodStarted) {
                event = events.receive()
            }
            event
        }

        player.startPlayback()
        assertEquals(PlayerEvent.TrackStarted(m1), next())
        // The value recorded with m1 equals the period's contentVolume of 60. For the ad below it
        // equals adsVolume 90.
        assertEquals(m1 to 60, reports.started.last())

        // Switching to the content type that is already playing moves on to the next music track.
        player.switchContentType(ContentType.MUSIC)
        assertEquals(PlayerEvent.TrackStarted(m2), next())

        schedule.flow.emit(PlaybackEvent.AdsStarted(AdsBlock("Блок", true, "12:00", "01.01.2026", listOf(ad), 1)))
        assertEquals(PlayerEvent.TrackStarted(ad), next())
        assertEquals(ad to 90, reports.started.last())
        // nothing the user does moves the ad on
        player.switchContentType(ContentType.ADS)
        player.clearContentType(ContentType.ADS)
        player.setVolumeFor(0.9f, ContentType.ADS)
        assertEquals(PlayerEvent.TrackEnded(ad, true), next())
        assertTrue(logger.lines.count { it.startsWith("Заблокирован skip/seek рекламы") } == 3)

        // the paused music goes on from where the ad cut in: m2 ends, then the playlist loops to m1
        assertEquals(PlayerEvent.TrackEnded(m2, false), next())
        // After m2 ends, the playlist of two tracks wraps around to its first entry.
        assertEquals(PlayerEvent.TrackStarted(m1), next())

        player.stopPlayback(info.allerel.player.domain.playback.StopReason.USER_ACTION)
        // This reads the channel directly rather than through next(), because next() would skip
        // the Stopped event.
        assertEquals(PlayerEvent.Stopped, withTimeout(5_000) { events.receive() })
        // The collector is cancelled before release so it no longer forwards events from a session
        // being torn down.
        collector.cancel()
        player.release()
    }
}
