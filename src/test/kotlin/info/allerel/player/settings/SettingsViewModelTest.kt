/*
 * Drives SettingsViewModel on the Main dispatcher over SettingsRepositoryImpl on the program's
 * Preferences node, and checks both the emitted screen state and a fresh store. fake() builds
 * java.lang.reflect.Proxy implementations whose answers record calls into selectedOutputs,
 * previewed and equalizerEnabled, so the tests can check what the view model asked of the player
 * and the equalizer. viewModel() assembles the view model from these fakes: the player is reached
 * through a fake ScopeProvider's resolve, and outputs through a fake NativePlayerProvider inside a
 * real AudioEngine. Each test sends events with onMain, then waits on state.first for the value it
 * expects before asserting.
 */
package info.allerel.player.settings

import com.russhwolf.settings.PreferencesSettings
import info.allerel.player.AppConfig
import info.allerel.player.audio.AudioEngine
import info.allerel.player.cache.SettingsRepositoryImpl
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.PlayerEvent
import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.domain.playback2.NativePlayerProvider
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.PlaybackModel
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.Track
import info.allerel.player.mpv.MpvEqualizer
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.SettingsViewModel
import info.allerel.player.ui.components.EqualizerAction
import info.allerel.player.utils.audioLogoPath
import java.io.File
import java.lang.reflect.Proxy
import java.util.prefs.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * The settings view model over the real store: each handler writes the member its reader reads,
 * and the screen shows what was written. The engine side (the object's player, the output watcher,
 * the equalizer) is answered by small fakes.
 */
class SettingsViewModelTest {

    /**
     * Same node the store uses; it is cleared before each test and read directly for
     * minimizeToTray.
     */
    private val node = Preferences.userRoot().node("info/allerel/player")
    private val outputs = listOf(AudioOutput("auto", "Default", isDefault = true), AudioOutput("hdmi", "HDMI"))
    /**
     * Recording lists filled by the fakes; each test gets a new instance, so they start empty.
     */
    private val selectedOutputs = mutableListOf<AudioOutput>()
    private val previewed = mutableListOf<Track>()
    private val equalizerEnabled = mutableListOf<Boolean>()

    /**
     * Each call gives a new store over the node, so a second call reads what the first one
     * persisted.
     */
    private fun store(): PlayerSettings = SettingsRepositoryImpl(PreferencesSettings(Preferences.userRoot().node("info/allerel/player")))

    /**
     * Runs the block on the Main dispatcher and blocks the test thread; the 5 s timeout turns a
     * state that never arrives into a failure instead of a hang.
     */
    private fun <T> onMain(block: suspend () -> T): T =
        runBlocking { withTimeout(5_000) { withContext(Dispatchers.Main) { block() } } }

    /** An interface answered by [answer] (method name, arguments); members not named answer Unit. */
    private inline fun <reified T : Any> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    /**
     * The player fake: observeEvents gets a flow nothing emits to, getQueue returns the output
     * list, and the two recording calls add their first argument.
     */
    private val player: Player = fake { name, args ->
        when (name) {
            "observeEvents" -> MutableSharedFlow<PlayerEvent>()
            "getQueue" -> outputs
            "selectAudioOutput" -> selectedOutputs.add(args[0] as AudioOutput)
            "previewTrack" -> previewed.add(args[0] as Track)
            else -> Unit
        }
    }

    /**
     * The equalizer fake reports itself available, offers only the default preset and records each
     * setEnabled argument.
     */
    private val equalizer: PlaybackModel<*> = fake<PlaybackModel<Unit>> { name, args ->
        when (name) {
            "isAvailable" -> true
            "setEnabled" -> equalizerEnabled.add(args[0] as Boolean)
            "loadPresets" -> listOf(AppEqualizerPreset.defaultPreset())
            "loadDefaultPreset" -> AppEqualizerPreset.defaultPreset()
            else -> Unit
        }
    }

    /**
     * Construction runs on Main too, through onMain; config and equalizer can be replaced for the
     * premium and real-equalizer tests.
     */
    private fun viewModel(settings: PlayerSettings, config: AppConfig = AppConfig(), equalizer: PlaybackModel<*> = this.equalizer): SettingsViewModel = onMain {
        // getAudioOutputs yields the same two outputs the output test expects to see listed.
        val nativePlayer = fake<NativePlayer> { name, _ -> if (name == "getAudioOutputs") outputs else Unit }
        SettingsViewModel(
            settingsStore = settings,
            sessionInfo = config,
            equalizerRepository = equalizer,
            playlistRepository = fake<ScopeProvider> { name, _ -> if (name == "resolve") player else Unit },
            sessionManager = fake<PeriodProvider>(),
            audioManager = AudioEngine(fake<NativePlayerProvider> { name, _ -> if (name == "getNativePlayer") nativePlayer else Unit }),
        )
    }

    @BeforeTest
    fun clean() {
        node.clear()
    }

    @Test
    fun `each item writes the member its reader reads, shows it and keeps it across a restart`() {
        val viewModel = viewModel(store())

        onMain {
            viewModel.onEvent(SettingsEvent2.ShuffleMusicChanged)
            viewModel.onEvent(SettingsEvent2.UseCrossfadeChanged)
            viewModel.onEvent(SettingsEvent2.CrossfadeDurationChanged(7))
            viewModel.onEvent(SettingsEvent2.FractionFadeInChanged(150))
            viewModel.onEvent(SettingsEvent2.UpdateIntervalChanged(30))
            viewModel.onEvent(SettingsEvent2.PhotoDurationChanged(8))
            viewModel.onEvent(SettingsEvent2.UsePhotoCrossfadeChanged)
            viewModel.onEvent(SettingsEvent2.MinimizeToTrayChanged)
            viewModel.onEvent(SettingsEvent2.MinimizeOnStartChanged)
            viewModel.onEvent(SettingsEvent2.AutoPlayVideoPhotoChanged)
            viewModel.onEvent(SettingsEvent2.DownloadSpeedLimitChanged(DownloadSpeedLimit.MBPS_1))
            viewModel.onEvent(SettingsEvent2.EqualizerEnableChanged)
            viewModel.onEvent(SettingsEvent2.PhotoCrossfadeDurationChanged(700))
        }
        // Waits for the value from the last event sent, then reads every other field from that
        // same state.
        val shown = onMain { viewModel.state.first { it.photoCrossfadeDuration == 700 } }
        val next = store()

        assertFalse(shown.shuffleMusic); assertFalse(next.shuffleMusic)
        assertFalse(shown.useCrossfade); assertFalse(next.useCrossfade)
        assertEquals(7, shown.crossfadeDuration); assertEquals(7, next.crossfadeDuration)
        // a fade share past 100 % is clamped; the store keeps it as a fraction
        assertEquals(100, shown.crossfadeFractionFadeIn); assertEquals(1f, next.crossfadeFractionFadeIn)
        assertEquals(30, shown.updateInterval); assertEquals(30, next.updateInterval)
        assertEquals(8, shown.photoDuration); assertEquals(8, next.photoDuration)
        assertFalse(shown.usePhotoCrossfade); assertFalse(next.usePhotoCrossfade)
        assertEquals(700, next.photoCrossfadeDuration)
        assertTrue(shown.minimizeToTray); assertTrue(node.getBoolean("minimizeToTray", false))
        assertTrue(shown.minimizeOnStart); assertTrue(next.minimizeOnStart)
        assertFalse(shown.autoPlayVideoPhoto); assertFalse(next.autoPlayVideoPhoto)
        assertEquals(DownloadSpeedLimit.MBPS_1, shown.downloadSpeedLimit); assertEquals(DownloadSpeedLimit.MBPS_1, next.downloadSpeedLimit)
        // setEnabled was called exactly once, with true.
        assertTrue(shown.equalizerEnabled); assertTrue(next.equalizerEnabled); assertEquals(listOf(true), equalizerEnabled)

        // autoplay on start turns minimise to tray off
        onMain { viewModel.onEvent(SettingsEvent2.AutoPlayOnAppStartChanged) }
        val afterAutoPlay = onMain { viewModel.state.first { it.autoPlayOnAppStart } }
        assertFalse(afterAutoPlay.minimizeToTray)
        assertTrue(store().autoPlayOnAppStart)
        // With true as the default, this passes only if the key is stored and false.
        assertFalse(node.getBoolean("minimizeToTray", true))
    }

    @Test
    fun `the chosen audio output is stored and applied, and the test sound plays the audio logo`() {
        val settings = store()
        val viewModel = viewModel(settings)

        // The output list starts empty; UpdateOutputs fills it from the fake native player.
        onMain { viewModel.onEvent(SettingsEvent2.UpdateOutputs) }
        val listed = onMain { viewModel.state.first { it.audioOutputsData.audioOutputs.isNotEmpty() } }
        assertEquals(listOf("auto", "hdmi"), listed.audioOutputsData.audioOutputs.map { it.id })

        onMain {
            // Choosing an output both stores its id and passes the output to the player's
            // selectAudioOutput.
            viewModel.onEvent(SettingsEvent2.AudioOutputChanged(outputs[1]))
            viewModel.onEvent(SettingsEvent2.TestSoundClicked)
        }
        val chosen = onMain { viewModel.state.first { it.audioOutputsData.selectedOutput?.id == "hdmi" } }

        assertEquals("hdmi", chosen.audioOutputsData.selectedOutput?.id)
        assertEquals("hdmi", store().audioOutputId)
        assertEquals(listOf(outputs[1]), selectedOutputs)
        // The test sound is previewed as a track whose localPath is the audio logo.
        assertEquals(listOf(audioLogoPath()), previewed.map { it.localPath })
    }

    @Test
    fun `reset asks first and, once confirmed, brings every setting back to its default`() {
        val settings = store()
        settings.shuffleVideo = false
        settings.updateInterval = 45
        val viewModel = viewModel(settings)

        onMain { viewModel.onEvent(SettingsEvent2.ResetSettingsClick) }
        // ResetSettingsClick only opens a dialog; its value is handed back with the positive click
        // to confirm.
        val asking = onMain { viewModel.state.first { it.mainDialogData != null } }
        assertFalse(store().shuffleVideo, "nothing is reset before the confirmation")

        onMain { viewModel.onEvent(DialogEvent.OnPositiveClicked(asking.mainDialogData?.value)) }
        val reset = onMain { viewModel.state.first { it.shuffleVideo } }

        assertNull(reset.mainDialogData)
        // 15 is the default update interval.
        assertEquals(15, reset.updateInterval)
        assertTrue(store().shuffleVideo)
        assertEquals(15, store().updateInterval)
    }

    @Test
    fun `autorun, offered to a premium build, writes the autostart entry and removes it again`() {
        // surefire points XDG_CONFIG_HOME under target/, so the real ~/.config is never touched
        val configHome = checkNotNull(System.getenv("XDG_CONFIG_HOME")) { "run through Maven" }
        // The autostart desktop entry under the configured config home.
        val entry = File(configHome, "autostart/info.allerel.player.desktop")
        val settings = store()
        // Set first to show that turning autorun on clears it.
        settings.minimizeOnStart = true
        val viewModel = viewModel(settings, object : AppConfig() {
            override fun isPremium() = true
        })
        // Read from the first state without waiting; the premium config makes autorun available.
        assertTrue(viewModel.state.value.autorunAvailable)

        onMain { viewModel.onEvent(SettingsEvent2.AutorunChanged) }
        // isLoading is checked too, so the wait ends only once the autostart work has finished.
        val on = onMain { viewModel.state.first { it.autorun && !it.isLoading } }
        assertTrue(entry.isFile)
        assertTrue(store().autorun)
        assertFalse(on.minimizeOnStart); assertFalse(store().minimizeOnStart)

        onMain { viewModel.onEvent(SettingsEvent2.AutorunChanged) }
        onMain { viewModel.state.first { !it.autorun && !it.isLoading } }
        assertFalse(entry.exists())
        assertFalse(store().autorun)

        // a confirmed reset takes launch at login back to its default (off) with the setting
        onMain { viewModel.onEvent(SettingsEvent2.AutorunChanged) }
        onMain { viewModel.state.first { it.autorun && !it.isLoading } }
        assertTrue(entry.isFile)
        onMain { viewModel.onEvent(SettingsEvent2.ResetSettingsConfirm) }
        onMain { viewModel.state.first { !it.autorun } }
        // The entry may still exist when the state already shows autorun off, so the file is
        // polled every 20 ms for up to 2 s.
        onMain { withTimeout(2_000) { while (entry.exists()) delay(20) } }
        assertFalse(store().autorun)
    }

    @Test
    fun `the equalizer dialog's save keeps a moved band, and apply stores it`() {
        val settings = store()
        // A real MpvEqualizer over the same store, so applying a preset writes into
        // equalizerPreset.
        val viewModel = viewModel(settings, equalizer = MpvEqualizer(settings, CoroutineScope(Dispatchers.IO)))
        onMain { viewModel.onEvent(EqualizerAction.Open) }
        onMain { viewModel.state.first { it.equalizerData != null } }
        onMain { viewModel.onEvent(EqualizerAction.BandChanged(0, 6f)) }
        // Waits until the dialog's preset shows band 0 at 6 before saving.
        onMain { viewModel.state.first { it.equalizerData?.preset?.bands?.first()?.gain == 6f } }

        // the dialog's «Сохранить»
        onMain { viewModel.onEvent(EqualizerAction.Clear) }
        // Gives the Clear handling time to finish, since the state is then read without waiting.
        onMain { delay(300) }
        val saved = checkNotNull(viewModel.state.value.equalizerData).preset
        assertEquals(6f, saved.bands.first().gain)

        // «Применить»
        onMain { viewModel.onEvent(EqualizerAction.SavePreset(saved)) }
        // Applying writes the preset through to the store.
        assertEquals(6f, store().equalizerPreset.bands.first().gain)
    }

    @Test
    fun `autorun, audio and video outputs and minimise to tray stay closed unless the build is premium`() {
        // create builds the state straight from the store, config and equalizer, without a view
        // model.
        val unpaid = SettingsScreenState.create(store(), AppConfig(), equalizer)
        // For the free build all four flags must be closed, and for the premium build all four
        // must be open.
        assertFalse(unpaid.autorunAvailable || unpaid.audioOutputsAvailable || unpaid.videoOutputsAvailable || unpaid.minimizeToTrayAvailable)

        val paid = SettingsScreenState.create(store(), object : AppConfig() {
            override fun isPremium() = true
        }, equalizer)
        assertTrue(paid.autorunAvailable && paid.audioOutputsAvailable && paid.videoOutputsAvailable && paid.minimizeToTrayAvailable)
    }
}
