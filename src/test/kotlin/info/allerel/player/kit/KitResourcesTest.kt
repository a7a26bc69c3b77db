/*
 * Checks the generated Res accessors read strings (including a formatted one and entries next to
 * multi-byte text), a font, a PNG and a vector drawable from the classpath. It also checks that
 * formatBytes steps by 1024 and that calculateWindowSize depends on both width and height.
 */
package info.allerel.player.kit

import app.fonts.FontRegistry
import app.fonts.FontScopes
import app.fonts.logoImage
import app.fonts.robotoRegular
import info.allerel.player.Res
import info.allerel.player.theme.calculateWindowSize
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.formatBytes
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalResourceApi::class)
class KitResourcesTest {

    @Test
    fun resAccessorsReadStringsFontsAndImagesFromTheClasspath() = runBlocking {
        // The entry before and after a multi-byte (Cyrillic) entry must both decode whole.
        assertEquals("Б", getString(Res.string.bytes))
        assertEquals("Громкость музыки: 7", getString(Res.string.volumeMusic, 7))
        assertEquals("af", getString(Res.string.af))
        val env = getSystemResourceEnvironment()
        val font = getFontResourceBytes(env, FontRegistry.font.robotoRegular)
        // The first four bytes of the font file are compared as lowercase hex.
        assertEquals("00010000", font.take(4).joinToString("") { "%02x".format(it) })
        val png = getDrawableResourceBytes(env, FontScopes.PrimaryScope.logoImage())
        // Bytes 1 to 3 of a PNG file's signature spell "PNG".
        assertEquals("PNG", png.copyOfRange(1, 4).decodeToString())
        assertTrue(getDrawableResourceBytes(env, Res.drawable.baseline_shuffle_24).decodeToString().contains("<vector"))
    }

    @Test
    fun formatBytesUsesBinaryStepsAndOneDecimalFromGigabytes() = runBlocking {
        assertEquals("1023 Б", formatBytes(1023))
        // 1536 bytes is 1.5 KiB yet prints "1 КБ", so below gigabytes the value is shown without a
        // decimal.
        assertEquals("1 КБ", formatBytes(1536))
        assertEquals("5 МБ", formatBytes(5L * 1024 * 1024 + 1))
        // 3 × 512 MiB is 1.5 GiB, printed with one decimal.
        assertEquals("1.5 ГБ", formatBytes(3L * 512 * 1024 * 1024))
    }

    @Test
    fun windowSizeClassNeedsBothWidthAndHeight() {
        assertEquals(WindowSize.Medium, calculateWindowSize(1000, 800))
        assertEquals(WindowSize.Compact, calculateWindowSize(500, 1000))
        // A width of 601 is not enough on its own: with a height of 480 the class stays Compact.
        assertEquals(WindowSize.Compact, calculateWindowSize(601, 480))
        assertEquals(WindowSize.Expanded, calculateWindowSize(841, 901))
        // 1200 × 900 is Medium while 841 × 901 is Expanded, so the height alone can keep a wide
        // window at Medium.
        assertEquals(WindowSize.Medium, calculateWindowSize(1200, 900))
    }
}
