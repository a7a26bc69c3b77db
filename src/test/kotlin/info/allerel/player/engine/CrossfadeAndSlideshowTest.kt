package info.allerel.player.engine

import info.allerel.player.app.PlayerScope
import info.allerel.player.di.mpvModule
import info.allerel.player.di.playbackModule
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.fade.FadeController
import info.allerel.player.domain.playback2.PlaybackEvent
import info.allerel.player.domain.playback2.QueuePlayer
import info.allerel.player.domain.playback2.SourceFactory
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import java.nio.file.Files
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/** Timing of the music crossfade (FadeController driving two mpv players) and of the photo slideshow. */
class CrossfadeAndSlideshowTest {
    private val dir = Files.createTempDirectory("fade").toFile()

    @AfterTest
    fun tearDown() {
        stopKoin()
        dir.deleteRecursively()
    }

    private fun koin(settings: PlayerSettings) = startKoin {
        modules(
            mpvModule,
            playbackModule,
            module {
                single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                single { settings }
            },
        )
    }.koin

    @Test
    fun `the fade window opens crossfadeDuration seconds before the end and ramps over the given time`() = runBlocking {
        val settings = testSettings().apply {
            useCrossfade = true; crossfadeDuration = 2; crossfadeFractionFadeIn = 1f; crossfadeFractionFadeOut = 1f
        }
        val fade = FadeController(settings)
        assertFalse(fade.isDue(run = 7_999, total = 10_000))
        assertTrue(fade.isDue(run = 8_000, total = 10_000))

        val steps = Channel<Triple<Long, Float, Float>>(Channel.UNLIMITED)
        var incoming = 0f
        val started = System.nanoTime()
        fade.start(
            from = { steps.trySend(Triple((System.nanoTime() - started) / 1_000_000, it, incoming)) },
            to = { incoming = it },
            startVolume = 0.8f,
            duration = 500,
        )
        val first = withTimeout(5_000) { steps.receive() }
        var last = first
        while (last.third < 0.8f) last = withTimeout(5_000) { steps.receive() }
        // the incoming player starts silent and the outgoing one at the playing volume
        assertEquals(0f, first.third)
        assertEquals(0.8f, first.second)
        // at the end they have traded places, after about the ramp's length
        assertEquals(0f, last.second)
        assertTrue(last.first in 450..3_000, "ramp took ${last.first} ms")

        // the next track rises over the fade-in share (the last quarter), the current one falls over the fade-out share
        settings.crossfadeFractionFadeIn = 0.25f
        val unequal = FadeController(settings)
        unequal.start(from = { steps.trySend(Triple(0L, it, incoming)) }, to = { incoming = it }, startVolume = 0.8f, duration = 500)
        do last = withTimeout(5_000) { steps.receive() } while (last.second > 0.4f)
        assertEquals(0f, last.third)
        unequal.dispose()

        settings.useCrossfade = false
        assertFalse(fade.isDue(run = 9_999, total = 10_000))
        fade.dispose()
    }

    @Test
    fun `with crossfade on the next track is already playing when the current one ends`() = runBlocking {
        val settings = testSettings().apply {
            useCrossfade = true; crossfadeDuration = 2; crossfadeFractionFadeIn = 1f; crossfadeFractionFadeOut = 1f
        }
        val scope = koin(settings).createScope("fade-object", TypeQualifier(PlayerScope::class))
        val music = scope.get<SourceFactory>().createSource(ContentType.MUSIC)
        val first = localTrack(1, writeTone(dir.resolve("a.wav"), 3_000))
        val second = localTrack(2, writeTone(dir.resolve("b.wav"), 6_000, 660.0))
        val events = Channel<PlaybackEvent>(Channel.UNLIMITED)
        val collector = launch { music.events.collect { events.send(it) } }

        music.loadTracks(listOf(first, second))
        music.setModes(true, false, 0.8f)
        assertEquals(PlaybackEvent.Started(first), withTimeout(10_000) { events.receive() })
        assertEquals(PlaybackEvent.Ended(first, false), withTimeout(10_000) { events.receive() })
        // the planner's next Play swaps the players: the second track goes on, it does not start over
        music.setModes(true, false, 0.8f)
        assertEquals(PlaybackEvent.Started(second), withTimeout(10_000) { events.receive() })
        val position = music.getQueue().getPosition()
        // without a crossfade it would have just been loaded; under load it may have run less than the 2 s
        assertTrue(position in 300..5_000, "second track was at $position ms")

        collector.cancel()
        music.release()
        scope.close()
    }

    @Test
    fun `each photo stays for the photo duration, then the next one follows`() = runBlocking {
        val settings = testSettings().apply { photoDuration = 1 }
        val photos = (1L..3L).map {
            localTrack(it, dir.resolve("p$it.png").apply { writeBytes(byteArrayOf(1)) }, ContentType.PHOTO, FileType.IMAGE)
        }
        val slideshow = QueuePlayer(settings)
        val events = Channel<Pair<Long, PlaybackEvent>>(Channel.UNLIMITED)
        val collector = launch(start = CoroutineStart.UNDISPATCHED) {
            slideshow.events.collect { events.send(System.currentTimeMillis() to it) }
        }

        slideshow.loadTracks(photos)
        val shown = mutableListOf<Pair<Long, PlaybackEvent>>()
        repeat(3) {
            // what the planner does on every pass: Play keeps a showing photo and moves on after an ended one
            slideshow.setModes(true, true, 1f)
            shown += withTimeout(5_000) { events.receive() }
            shown += withTimeout(5_000) { events.receive() }
        }
        assertEquals(
            photos.flatMap { listOf(PlaybackEvent.Started(it), PlaybackEvent.Ended(it, false)) },
            shown.map { it.second },
        )
        // each photo stays its second (the default would be 5 s); a busy machine may add some delay
        shown.chunked(2).forEach { (start, end) -> assertTrue(end.first - start.first in 900..3_000) }

        collector.cancel()
        slideshow.release()
    }
}
