/*
 * Checks, through the program's Koin wiring, how mpv sees the settings screen's equalizer and
 * audio output choice. The equalizer model is attached to a raw libmpv handle and writes the
 * preset into mpv's "af" property. The native player lists its audio outputs with "auto" first and
 * applies the chosen one. The audio engine's output flow completes once the engine is released.
 * Each test starts a global Koin context with mpvModule, an IO scope and test settings, and
 * tearDown stops it so the next test can start one again.
 */
package info.allerel.player.engine

import com.sun.jna.Pointer
import info.allerel.player.audio.AudioEngine
import info.allerel.player.di.mpvModule
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback2.NativePlayerProvider
import info.allerel.player.models.PlaybackModel
import info.allerel.player.mpv.MpvLib
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The settings screen's equalizer and output choice, as mpv sees them. */
class EqualizerAndOutputTest {
    @AfterTest
    fun tearDown() = stopKoin()

    /**
     * startKoin registers a global context and throws if one is already running, so each test
     * calls this once and relies on tearDown's stopKoin.
     */
    private fun koin() = startKoin {
        modules(
            mpvModule,
            module {
                single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                single<PlayerSettings> { testSettings() }
            },
        )
    }.koin

    @Test
    fun `an equalizer preset becomes mpv's audio filter and switching it off removes it`() = runBlocking {
        val equalizer = koin().get<PlaybackModel<Pointer>>()
        val lib = MpvLib.getInstance()
        val handle = lib.mpv_create()
        // libmpv returns 0 from mpv_initialize on success and a negative error code on failure, so
        // this fails the test before any property is read.
        assertEquals(0, lib.mpv_initialize(handle))
        // mpv_get_property_string returns memory owned by mpv. It is copied into a Kotlin String
        // and then released with mpv_free. A null result reads as an empty string, so the contains
        // checks below simply fail.
        fun filters() = lib.mpv_get_property_string(handle, "af")?.let { it.getString(0).also { _ -> lib.mpv_free(it) } }.orEmpty()

        equalizer.attach(handle)
        val rock = equalizer.loadPresets().single { it.name == "Rock" }
        equalizer.setPreset(rock)
        equalizer.setEnabled(true)
        // The filter is not polled for. The assertions read "af" once, after a fixed 300 ms pause.
        delay(300)
        assertTrue(filters().contains("allerel-eq"), filters())
        // The preset's band shows up as a literal equalizer entry inside the filter chain, next to
        // the label the model gives it.
        assertTrue(filters().contains("equalizer=f=32:t=q:w=1:g=5"), filters())

        equalizer.setEnabled(false)
        delay(300)
        assertFalse(filters().contains("allerel-eq"), filters())
        // Detaching comes before mpv_terminate_destroy because the handle is freed by that call.
        equalizer.detach(handle)
        lib.mpv_terminate_destroy(handle)
    }

    @Test
    fun `the output list starts with auto and a chosen output becomes mpv's audio device`() = runBlocking {
        val player = koin().get<NativePlayerProvider>().getNativePlayer()
        val outputs = player.getAudioOutputs()
        assertEquals("auto", outputs.first().id)
        assertTrue(outputs.first().isDefault)

        val chosen = outputs.last()
        // An output id passed to setDataSource becomes mpv's audio device. Exactly one output must
        // then report isCurrent, and it must be the chosen one.
        player.setDataSource(chosen.id)
        assertEquals(chosen.id, player.getAudioOutputs().single { it.isCurrent }.id)
        player.release()
    }

    @Test
    fun `the output watch ends when the session releases it, without asking the released player`() = runBlocking {
        // log out / object switch: the session is released while a screen still watches the outputs
        val engine = AudioEngine(koin().get())
        // The first emission releases the engine. toList only returns because the flow completes
        // after release, and single() proves nothing is emitted after that.
        val seen = engine.observe().onEach { engine.release() }.toList()
        assertEquals("auto", seen.single().first().id)
    }
}
