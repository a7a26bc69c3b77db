/*
 * Starts Koin with the test scope and mpvModule, plays a generated 700 ms tone through the native
 * player, and expects exactly Started and then Ended from its event listener. The events are
 * queued in an unbounded channel and read under a 15 s limit. The player is released and the temp
 * directory is deleted afterwards.
 */
package info.allerel.player.engine

import info.allerel.player.di.mpvModule
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback2.NativePlayer.NativePlayerEvent
import info.allerel.player.domain.playback2.NativePlayerProvider
import java.nio.file.Files
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MpvEngineTest {
    /**
     * Each test instance gets a fresh temp directory for the generated WAV files, and tearDown
     * deletes it.
     */
    private val dir = Files.createTempDirectory("engine").toFile()

    @AfterTest
    fun tearDown() {
        stopKoin()
        dir.deleteRecursively()
    }

    @Test
    fun `libmpv plays a short wav and reports its start and end`() = runBlocking {
        val koin = startKoin {
            modules(
                module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
                    single<PlayerSettings> { testSettings() }
                },
                mpvModule,
            )
        }.koin
        val player = koin.get<NativePlayerProvider>().getNativePlayer()
        // The channel is unbounded, so trySend from the listener never fails or drops an event,
        // whatever thread the player calls it on.
        val events = Channel<NativePlayerEvent>(Channel.UNLIMITED)
        player.setEventListener { events.trySend(it) }

        player.play(localTrack(1, writeTone(dir.resolve("tone.wav"), 700)), 1f, false)

        // If mpv never reports Started or Ended, the timeout ends the test instead of letting it
        // hang.
        withTimeout(15_000) {
            assertEquals(NativePlayerEvent.Started, events.receive())
            assertEquals(NativePlayerEvent.Ended, events.receive())
        }
        player.release()
    }
}
