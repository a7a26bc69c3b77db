package info.allerel.player.engine

import info.allerel.player.app.PlayerScope
import info.allerel.player.di.mpvModule
import info.allerel.player.di.playbackModule
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.fade.FadeController
import info.allerel.player.domain.fade.VolumeTarget
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.PlayerEvent
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.AdsBlock
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.models.Playlist
import info.allerel.player.models.Track
import info.allerel.player.mpv.MpvWrapper
import info.allerel.player.utils.AppLogger
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import kotlin.system.measureTimeMillis
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import info.allerel.player.domain.PlaybackController as Downloads

/**
 * What stopped the music or the whole window while crossfading: tracks shorter than the crossfade
 * (the default 10 s), the thread the fade's volume steps run on, and several players starting at
 * once where no sound output opens (the second player of a crossfade, the video, the ads).
 */
class CrossfadeStallTest {
    private val dir = Files.createTempDirectory("crossfade").toFile()

    private class Schedule(val period: MediaLibrary) : PeriodProvider {
        val flow = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 8)
        override val events: SharedFlow<PlaybackEvent> = flow
        override fun requestCurrentPeriod(forceRefresh: Boolean) { flow.tryEmit(PlaybackEvent.PeriodStarted(period, null)) }
        override suspend fun getAllPeriods(forceRefresh: Boolean) = listOf(period)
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

    private class NoReports : PlaybackReporter {
        override fun scheduleReport(sessionId: String, track: Track, index: Int) = Unit
        override suspend fun flushReports(sessionId: String) = Unit
        override fun cancelAll() = Unit
    }

    @AfterTest
    fun tearDown() {
        stopKoin()
        dir.deleteRecursively()
    }

    private fun koin(settings: PlayerSettings, schedule: PeriodProvider? = null) = startKoin {
        modules(
            mpvModule,
            playbackModule,
            module {
                single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                single { settings }
                single<AppLogger> { TestLogger() }
                single<Downloads> { NoDownloads() }
                single<PlaybackReporter> { NoReports() }
                scope<PlayerScope> { scoped<PeriodProvider> { schedule!! } }
            },
        )
    }.koin

    @Test
    fun `with a crossfade longer than the tracks the music goes on from track to track`() = runBlocking {
        // the default crossfade: on, 10 s, each ramp over all of it
        val settings = testSettings().apply { shuffleMusic = false }
        assertTrue(settings.useCrossfade && settings.crossfadeDuration == 10)
        val m1 = localTrack(1, writeTone(dir.resolve("m1.wav"), 3_000))
        // shorter than what is left of m1 when it is started under it: it ends before m1 does
        val m2 = localTrack(2, writeTone(dir.resolve("m2.wav"), 800, 550.0))
        val m3 = localTrack(3, writeTone(dir.resolve("m3.wav"), 1_500, 660.0))
        val period = MediaLibrary(
            scheduleId = 1, scheduleName = "Будни", name = "День", startTimeStr = "00:00", endTimeStr = "23:59",
            dayOfWeekId = 1, dayOfWeek = "Понедельник", date = "01.01.2026", startAt = 0, endsAt = Long.MAX_VALUE,
            contentVolume = 60, adsVolume = 90, shuffle = false,
            playlists = mapOf(ContentType.MUSIC to Playlist(10, "Музыка", ContentType.MUSIC, null, listOf(m1, m2, m3))),
            adsBlocks = emptyList(),
        )
        val player: Player = koin(settings, Schedule(period)).get<ScopeProvider>().resolve("object-1")
        val started = Channel<Track>(Channel.UNLIMITED)
        val collector = launch {
            player.observeEvents().collect { if (it is PlayerEvent.TrackStarted) started.send(it.track) }
        }

        player.startPlayback()
        // m2 played out under m1; after m1 the session goes on to m3 and round again
        for (track in listOf(m1, m2, m3, m1)) assertEquals(track, withTimeout(15_000) { started.receive() })
        // and the playing item's anchor knows its length
        withTimeout(5_000) {
            player.observeState().first { state ->
                state.activeUnits[ContentType.MUSIC]?.state?.let { it.track == m1 && it.anchor.durationMs in 2_900..3_100 } == true
            }
        }

        player.stopPlayback(StopReason.USER_ACTION)
        collector.cancel()
        player.release()
    }

    @Test
    fun `the crossfade's volume steps never run on the window's thread`() = runBlocking {
        val settings = testSettings()
        val fade = koin(settings).createScope("fade-object", TypeQualifier(PlayerScope::class)).get<FadeController>()
        val stepThreads = CopyOnWriteArrayList<Boolean>()
        // a player whose volume call waits, as an mpv call does while its player is busy
        val busy = VolumeTarget {
            stepThreads += SwingUtilities.isEventDispatchThread()
            Thread.sleep(700)
        }

        // asked for from the window's thread, as a click would
        withContext(Dispatchers.Main) { fade.start(from = busy, to = busy, startVolume = 1f, duration = 200) }
        delay(200)
        val waited = measureTimeMillis { withTimeout(10_000) { withContext(Dispatchers.Main) {} } }
        assertTrue(waited < 600, "the window's thread was held $waited ms")
        withTimeout(10_000) { while (stepThreads.isEmpty()) delay(50) }
        assertTrue(stepThreads.none { it }, "a volume step ran on the window's thread")
        fade.dispose()
    }

    @Test
    fun `players starting together where no sound output opens all go on answering`() = runBlocking {
        koin(testSettings())
        val tone = localTrack(1, writeTone(dir.resolve("short.wav"), 300))
        val players = List(3) { MpvWrapper() }
        // each call on a thread of its own: a stuck player holds its caller for good
        fun onEach(call: (MpvWrapper) -> Unit) = players.map { thread(isDaemon = true) { call(it) } }
            .onEach { it.join(5_000) }.none { it.isAlive }
        repeat(25) { round ->
            // all start a file at once; it ends and each player closes its output again
            assertTrue(onEach { it.play(tone, 1f, false) }, "a player was stuck starting, round $round")
            delay(450)
            assertTrue(onEach { it.setVolume(0.5f) }, "a player was stuck, round $round")
        }
        players.forEach { it.release() }
    }
}
