/*
 * Checks SettingsRepositoryImpl over the program's own Preferences node. Values written through
 * one store are read back by a fresh store, reset() restores defaults but keeps the auth token,
 * and the import of a legacy Qt INI file lands each key in the member its reader reads. restart()
 * builds a new store on a new lookup of the node, as the next start of the program would, and
 * clean() empties the node before each test.
 */
package info.allerel.player.settings

import com.russhwolf.settings.PreferencesSettings
import info.allerel.player.cache.SettingsRepositoryImpl
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.Theme
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.Rect
import info.allerel.player.models.VideoOutput
import info.allerel.player.utils.IniParser
import info.allerel.player.utils.LegacyQtSettings
import java.util.prefs.Preferences
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The one settings store over the Preferences node the program uses (under target/ in tests). */
class SettingsStoreTest {

    /**
     * The same path restart() opens, used here to clear the node and to read keys directly.
     */
    private val node = Preferences.userRoot().node("info/allerel/player")

    /** A new store over a new Preferences view of the node: what the next start of the program sees. */
    private fun restart(): PlayerSettings = SettingsRepositoryImpl(PreferencesSettings(Preferences.userRoot().node("info/allerel/player")))

    @BeforeTest
    fun clean() {
        node.clear()
    }

    @Test
    fun valuesSurviveRestartUnderTheNamesTheirReadersRead() {
        val store = restart()
        store.minimizeToTray = true
        store.updateInterval = 30
        store.theme = Theme.DARK
        store.downloadSpeedLimit = DownloadSpeedLimit.MBPS_2
        store.videoOutput = VideoOutput(1, Rect(0, 0, 1280, 720), isPrimary = false)
        store.crossfadeFractionFadeIn = 0.25f
        // flush writes the node to its backing store before the second store reads it.
        node.flush()

        val next = restart()
        // the splash reads this key straight from the node, before Koin starts
        assertTrue(node.getBoolean("minimizeToTray", false))
        assertEquals(30, next.updateInterval)
        assertEquals(Theme.DARK, next.theme)
        assertEquals(DownloadSpeedLimit.MBPS_2, next.downloadSpeedLimit)
        // Only the index of the stored output is compared.
        assertEquals(1, next.videoOutput?.index)
        assertEquals(0.25f, next.crossfadeFractionFadeIn)
    }

    @Test
    fun resetRestoresDefaultsAndKeepsTheAccount() {
        val store = restart()
        store.autorun = true
        store.shuffleMusic = false
        store.equalizerEnabled = true
        // The token is set before reset to show that reset leaves it in place.
        store.authToken = "token"

        store.reset()

        val next = restart()
        assertFalse(next.autorun)
        // Defaults read back after reset: shuffleMusic on, autorun and equalizer off, no video
        // output.
        assertTrue(next.shuffleMusic)
        assertFalse(next.equalizerEnabled)
        assertNull(next.videoOutput)
        assertEquals(PlayerSettings.defaultTheme, next.theme)
        assertEquals("token", next.authToken)
    }

    @Test
    fun qtImportWritesEachKeyIntoTheMemberItsReaderReads() {
        val ini = """
            [General]
            shuffle_music=false
            use_crossfade=false
            crossfade_interval=7
            update_interval=45
            photos_duration=99
            dark_theme=true
            use_sdcard=true
            auto_run=true
            delay=30
            minimize=true
            minimize_to_tray=true
            use_equalizer=true
            equalizer_amplifier=3.5
            equalizer_bands=1,2,3,4,5,6,7,8,9,10
        """.trimIndent()
        val store = restart()
        val reports = mutableListOf<String>()

        // IniParser turns the text into a map, fromMap reads the Qt keys, and applyTo writes them
        // into the store, passing reports a line for each skipped key and a closing count.
        LegacyQtSettings.fromMap(IniParser.parse(ini)).applyTo(store, reports::add)

        val next = restart()
        assertFalse(next.shuffleMusic)
        // shuffleVideo has no key in the file and keeps its default of true.
        assertTrue(next.shuffleVideo)
        assertFalse(next.useCrossfade)
        assertEquals(7, next.crossfadeDuration)
        assertEquals(45, next.updateInterval)
        // out of photoDurationRange: reported and skipped, the default stays
        assertEquals(5, next.photoDuration)
        assertTrue(reports.any { it.startsWith("photos_duration=99") })
        assertEquals(Theme.DARK, next.theme)
        assertTrue(next.saveToExternalStorage)
        assertTrue(next.autorun)
        assertEquals(30, next.autorunDelay)
        assertTrue(next.minimizeOnStart)
        // minimize_to_tray is checked on the raw node key, where the splash reads it.
        assertTrue(node.getBoolean("minimizeToTray", false))
        assertTrue(next.equalizerEnabled)
        // equalizer_amplifier becomes the preset's preamp, and the tenth value of equalizer_bands
        // becomes the last band's gain.
        assertEquals(3.5f, next.equalizerPreset.preamp)
        assertEquals(10f, next.equalizerPreset.bands.last().gain)
        // The final report carries the count of carried-over settings, 12 here.
        assertEquals("Перенесено настроек из QT: 12", reports.last())
    }
}
