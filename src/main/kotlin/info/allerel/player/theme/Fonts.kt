/*
 * Builds Compose text styles from font resources looked up through FontRegistry, in three groups:
 * headlines, body text and labels. Every style getter is composable and builds a new FontFamily
 * and TextStyle on each read, so styles can only be read inside a composition. Headlines use the
 * Nunito Sans resources, and body and label styles use Roboto.
 */
package info.allerel.player.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.fonts.FontRegistry
import app.fonts.nunitoSansBold
import app.fonts.nunitoSansMedium
import app.fonts.robotoMedium
import app.fonts.robotoRegular
import org.jetbrains.compose.resources.Font

object Fonts {
    @Composable
    private fun nonitoSansMedium(): FontFamily {
        // The resource Font call is composable, which is why each helper that builds a family is
        // marked @Composable.
        val nunitoSansMedium = FontRegistry.font.nunitoSansMedium
        // The family holds one face, and the styles below set no fontWeight, so text draws with
        // this face whatever weight it asks for.
        return FontFamily(Font(nunitoSansMedium, weight = FontWeight.W500, style = FontStyle.Normal))
    }

    @Composable
    private fun nonitoSansBold(): FontFamily {
        val nunitoSansBold = FontRegistry.font.nunitoSansBold
        return FontFamily(Font(nunitoSansBold, weight = FontWeight.Bold, style = FontStyle.Normal))
    }

    @Composable
    private fun robotoMedium(): FontFamily {
        val robotoMedium = FontRegistry.font.robotoMedium
        return FontFamily(Font(robotoMedium, weight = FontWeight.W500, style = FontStyle.Normal))
    }

    @Composable
    fun robotoRegular(): FontFamily {
        val robotoRegular = FontRegistry.font.robotoRegular
        return FontFamily(Font(robotoRegular, weight = FontWeight.W400, style = FontStyle.Normal))
    }

    object Headline {
        val large: TextStyle
            @Composable
            get() = TextStyle(fontFamily = nonitoSansBold(), fontSize = 32.sp, lineHeight = 56.sp)

        val medium: TextStyle
            @Composable
            get() = TextStyle(fontFamily = nonitoSansMedium(), fontSize = 28.sp, lineHeight = 37.sp)

        val small: TextStyle
            @Composable
            get() = TextStyle(fontFamily = nonitoSansMedium(), fontSize = 24.sp, lineHeight = 33.sp)
    }

    object Body {
        val large: TextStyle
            @Composable
            get() = TextStyle(fontFamily = robotoMedium(), fontSize = 18.sp, lineHeight = 27.sp)

        val medium: TextStyle
            @Composable
            get() = TextStyle(fontFamily = robotoRegular(), fontSize = 16.sp, lineHeight = 24.sp)

        val small: TextStyle
            @Composable
            get() = TextStyle(fontFamily = robotoRegular(), fontSize = 14.sp, lineHeight = 21.sp)

        // Other names screens read these styles by
        @get:JvmName("getMediumAlias")
        val Medium: TextStyle @Composable get() = medium
        /**
         * Without JvmName the getter of Small would clash on the JVM with the getter of small,
         * since both compile to getSmall, and Medium has the same clash with medium.
         */
        @get:JvmName("getSmallAlias")
        val Small: TextStyle @Composable get() = small
        /**
         * Same style as small: 14 sp Roboto regular.
         */
        val regular14: TextStyle @Composable get() = small

        /**
         * Functions and properties sit in separate namespaces, so Medium() can share a name with
         * the Medium property and return the same style.
         */
        @Composable
        fun Medium(): TextStyle = medium

        @Composable
        fun Small(): TextStyle = small
    }

    object Label {
        val small: TextStyle
            @Composable
            get() = TextStyle(fontFamily = robotoRegular(), fontSize = 12.sp, lineHeight = 18.sp)
    }
}
