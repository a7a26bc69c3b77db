/*
 * Builds PlayerViewModel through the program's Koin modules, over a real session for "object-1".
 * An in-memory period of three 12 s tones acts as the schedule. Fakes cover downloads and reports,
 * and proxies throw on any call to the repository or the local store. Every view-model call and
 * state wait runs on Dispatchers.Main under a 20 s limit. The tests send PlayerIntents and wait
 * until the screen state reflects them. One test also polls the music queue's position to confirm
 * a seek reached mpv.
 */
package info.allerel.player.player

import info.allerel.player.di.mpvModule
import info.allerel.player.di.playbackModule
import info.allerel.player.di.playerModule
import info.allerel.player.module as analyticsModule
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.PlayerController
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.app.PlayerScope
import info.allerel.player.engine.TestLogger
import info.allerel.player.engine.localTrack
import info.allerel.player.engine.testSettings
import info.allerel.player.engine.writeTone
import info.allerel.player.models.AdsBlock
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.Playlist
import info.allerel.player.models.Track
import info.allerel.player.ui.PlayerViewModel
import info.allerel.player.utils.AppLogger
import java.lang.reflect.Proxy
import java.nio.file.Files
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import info.allerel.player.domain.PlaybackController as Downloads

/**
 * The player screen's view model as Koin builds it, over the object's real session (ScopeProvider →
 * PlayerController → mpv), with the schedule standing in for the configuration.
 */
class PlayerViewModelTest {
    /**
     * A fresh temp directory is created per test instance. The tones written into it become the
     * period's tracks, and tearDown deletes them.
     */
    private val dir = Files.createTempDirectory("player-screen").toFile()
    /**
     * This flow is shared by the fake PeriodProvider and the ad test. Its buffer lets tryEmit
     * succeed without suspending.
     */
    private val schedule = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 8)
    /**
     * Each music tone lasts 12000 ms, so seeking to 0.75 lands at 9000 ms and clears the 8000 ms
     * check. The 1500 ms ad ends on its own during the ad test.
     */
    private val m1 = localTrack(1, writeTone(dir.resolve("m1.wav"), 12000))
    private val m2 = localTrack(2, writeTone(dir.resolve("m2.wav"), 12000, 660.0))
    private val m3 = localTrack(4, writeTone(dir.resolve("m3.wav"), 12000, 550.0))
    private val ad = localTrack(3, writeTone(dir.resolve("ad.wav"), 1500, 880.0), ContentType.ADS)

    @AfterTest
    fun tearDown() {
        stopKoin()
        dir.deleteRecursively()
    }

    /** Koin as the program wires the session; what the schedule says is the test's period. */
    private fun koin(): Koin {
        val period = MediaLibrary(
            scheduleId = 1, scheduleName = "Будни", name = "День", startTimeStr = "00:00", endTimeStr = "23:59",
            dayOfWeekId = 1, dayOfWeek = "Понедельник", date = "01.01.2026", startAt = 0, endsAt = Long.MAX_VALUE,
            contentVolume = 60, adsVolume = 90, shuffle = false,
            playlists = mapOf(ContentType.MUSIC to Playlist(10, "Музыка", ContentType.MUSIC, null, listOf(m1, m2, m3))),
            adsBlocks = emptyList(),
        )
        val periods = object : PeriodProvider {
            override val events = schedule
            // Every request emits the same period again.
            override fun requestCurrentPeriod(forceRefresh: Boolean) {
                schedule.tryEmit(PlaybackEvent.PeriodStarted(period, null))
            }
            override suspend fun getAllPeriods(forceRefresh: Boolean) = listOf(period)
            override fun reset() = Unit
            override suspend fun update() = Unit
            override suspend fun release() = Unit
        }
        val downloads = object : Downloads {
            override val observeEvents = MutableSharedFlow<DownloadEvent>()
            override fun setCurrentSettings(settings: MediaLibrary) = Unit
            override fun setCurrentItem(item: AdsBlock) = Unit
            override fun reset() = Unit
            override suspend fun setPlaying(isPlaying: Boolean) = Unit
            override suspend fun release() = Unit
        }
        val reports = object : PlaybackReporter {
            override fun scheduleReport(sessionId: String, track: Track, index: Int) = Unit
            override suspend fun flushReports(sessionId: String) = Unit
            override fun cancelAll() = Unit
        }
        return startKoin {
            modules(
                mpvModule,
                playbackModule,
                playerModule,
                analyticsModule,
                module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                    single<PlayerSettings> {
                        testSettings().apply {
                            shuffleMusic = false
                            useCrossfade = false
                            // The code "object-1" is the object the test later resolves through
                            // ScopeProvider.
                            currentPlayback = PlaybackObject.createDefault().copy(code = "object-1")
                        }
                    }
                    single<AppLogger> { TestLogger() }
                    single<Downloads> { downloads }
                    single<PlaybackReporter> { reports }
                    // Each PlayerScope gets this fake schedule as its PeriodProvider.
                    scope<PlayerScope> { scoped<PeriodProvider> { periods } }
                    // Like/dislike (not used here) would reach the server and the local store.
                    single { unused<PlayerRepository>() }
                    single { unused<LocalConfigStore>() }
                },
            )
        }.koin
    }

    /**
     * A JDK dynamic proxy for interface T routes every method call to this handler, which throws
     * with the method's name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${method.name} is not expected here")
        } as T

    /**
     * Runs the block on the Main dispatcher and blocks the test thread until it finishes. It fails
     * after 20 s.
     */
    private fun <T> onMain(block: suspend () -> T): T =
        runBlocking { withTimeout(20_000) { withContext(Dispatchers.Main) { block() } } }

    /**
     * Any failure, including the timeout, is rethrown with the state value at that moment in the
     * message.
     */
    private fun PlayerViewModel.await(what: (PlayerScreenState) -> Boolean): PlayerScreenState =
        try { onMain { state.first(what) } } catch (e: Exception) { error("the screen state stayed at ${state.value}") }

    private fun viewModel(koin: Koin) = onMain { koin.get<PlayerViewModel>() }

    @Test
    fun `start, next, previous, seek and stop from the player screen reach mpv and the screen shows them`() {
        val koin = koin()
        val viewModel = viewModel(koin)

        viewModel.onEvent(PlayerIntent.PlayClicked)
        val playing = viewModel.await { it.title == m1.name }
        // The music handler is fetched so the seek can be checked against the queue's position
        // reported by mpv.
        val music = (koin.get<ScopeProvider>().resolve("object-1") as PlayerController).getMusicHandler()
        assertTrue(playing.playbackState.launched)
        assertTrue(playing.controlsState.prevNextEnable && playing.progressState.seekable)

        viewModel.onEvent(PlayerIntent.NextClicked)
        viewModel.await { it.title == m2.name && it.currentTrack == m2 }
        viewModel.onEvent(PlayerIntent.PreviousClicked)
        viewModel.await { it.currentTrack == m1 }
        viewModel.onEvent(PlayerIntent.NextClicked)
        viewModel.await { it.currentTrack == m2 }

        viewModel.onEvent(PlayerIntent.UserStartSeeking)
        // While the user is seeking, the progress state reports isLive. After PositionChanged it
        // must not.
        viewModel.await { it.progressState.isLive }
        viewModel.onEvent(PlayerIntent.PositionChanged(0.75f))
        // The state is matched on progress.startedAtMs, which must be at least 8000 after the seek
        // to 0.75.
        val seeked = viewModel.await { it.progressState.progress.startedAtMs >= 8000 }
        assertFalse(seeked.progressState.isLive)
        // mpv seeks in the background: its time-pos follows soon after the command
        val deadline = System.currentTimeMillis() + 5_000
        // This polls every 50 ms for up to 5 s until the queue position reaches 8000 ms.
        while (music.getQueue().getPosition() < 8000 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(music.getQueue().getPosition() >= 8000, "mpv's time-pos follows the seek")

        viewModel.onEvent(PlayerIntent.StopClicked)
        val stopped = viewModel.await { !it.playbackState.launched }
        // After stop the screen has no current track, and the playbackActive setting is cleared.
        assertEquals(null, stopped.currentTrack)
        assertFalse(koin.get<PlayerSettings>().playbackActive)
    }

    @Test
    fun `an ad block shows on the player screen without skip or seek and gives the music back`() {
        val koin = koin()
        val viewModel = viewModel(koin)
        viewModel.onEvent(PlayerIntent.PlayClicked)
        viewModel.await { it.title == m1.name }

        // The ad block is pushed into the session's schedule flow while m1 plays.
        schedule.tryEmit(PlaybackEvent.AdsStarted(AdsBlock("Блок", true, "12:00", "01.01.2026", listOf(ad), 1)))
        val during = viewModel.await { it.title == ad.name }
        assertFalse(during.controlsState.prevNextEnable, "next/previous are off during the ad")
        assertFalse(during.progressState.seekable, "the ad's progress can't be seeked")
        assertFalse(during.controlsState.likeDislikeEnabled)

        // Once the 1500 ms ad ends, m1 is on screen again with next/previous and seeking enabled.
        val after = viewModel.await { it.title == m1.name }
        assertTrue(after.controlsState.prevNextEnable && after.progressState.seekable)
        viewModel.onEvent(PlayerIntent.StopClicked)
        viewModel.await { !it.playbackState.launched }
    }
}
