/*
 * Gives the screens text-style names as composable getters and functions over the Fonts holder's
 * Label, Body and Headline groups. Most names fall onto four styles, Body.medium, Body.large,
 * Headline.small and Label.small, so editing one of those restyles many names at once;
 * Headline.large and Headline.medium each back a single name. AppTypography also exposes nested
 * paths, styles and Settings, whose title functions return the same Body.large as sectionTitle.
 */
package info.allerel.player.theme.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import info.allerel.player.theme.Fonts as LookFonts

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppTypography {
    /**
     * label and caption both read Label.small.
     */
    val label: TextStyle @Composable get() = LookFonts.Label.small
    val sectionTitle: TextStyle @Composable get() = LookFonts.Body.large
    /**
     * The property and the function both return Body.large.
     */
    @Composable fun sectionTitle(): TextStyle = LookFonts.Body.large
    val body: TextStyle @Composable get() = LookFonts.Body.medium
    /**
     * Reads Body.large, the same as sectionTitle.
     */
    val largeBodyMedium: TextStyle @Composable get() = LookFonts.Body.large
    val font: TextStyle @Composable get() = LookFonts.Body.medium
    val input: TextStyle @Composable get() = LookFonts.Body.medium
    /**
     * Reads Headline.small; Headline.medium is used only by FormTypography.
     */
    val titleMedium: TextStyle @Composable get() = LookFonts.Headline.small
    val subtitle: TextStyle @Composable get() = LookFonts.Body.small
    val caption: TextStyle @Composable get() = LookFonts.Label.small
    /**
     * title is a body style (Body.medium), unlike TitleTextStyles.screenTitle, which reads
     * Headline.small.
     */
    val title: TextStyle @Composable get() = LookFonts.Body.medium
    /**
     * Not composable, because it returns the AppTypographyStyles object; that object's title() is
     * the part read in composition.
     */
    val styles: AppTypographyStyles get() = AppTypographyStyles
    object Settings {
        @Composable fun title(): TextStyle = LookFonts.Body.large
    }
}

object LogoTypography {
    /**
     * The one name backed by Headline.large.
     */
    val Title: TextStyle @Composable get() = LookFonts.Headline.large
}

object BodyTextStyles {
    /**
     * logLine shares Body.medium with AppTypography's body, font, input and title.
     */
    val logLine: TextStyle @Composable get() = LookFonts.Body.medium
}

object TitleTextStyles {
    val screenTitle: TextStyle @Composable get() = LookFonts.Headline.small
}

object TextStyles {
    /**
     * large and medium cross groups: large is Headline.small, while medium is Body.large.
     */
    val large: TextStyle @Composable get() = LookFonts.Headline.small
    val medium: TextStyle @Composable get() = LookFonts.Body.large
    val caption: TextStyle @Composable get() = LookFonts.Label.small
    val body: TextStyle @Composable get() = LookFonts.Body.medium
    val TextLarge: TextStyle @Composable get() = LookFonts.Body.large
}

object TitleStyles {
    val large: TextStyle @Composable get() = LookFonts.Headline.small
}

object BodyStyles {
    val medium: TextStyle @Composable get() = LookFonts.Body.medium
    val large: TextStyle @Composable get() = LookFonts.Body.large
}

object CaptionStyles {
    val small: TextStyle @Composable get() = LookFonts.Label.small
}

object TitleText {
    val large: TextStyle @Composable get() = LookFonts.Headline.small
}

object BodyText {
    val medium: TextStyle @Composable get() = LookFonts.Body.medium
}

object CaptionText {
    val small: TextStyle @Composable get() = LookFonts.Label.small
}

object HeadingStyles {
    val HeadingS: TextStyle @Composable get() = LookFonts.Headline.small
}

object FormTypography {
    val TitleTextStyleLocal: TextStyle @Composable get() = LookFonts.Headline.medium
}

object BaseTypography {
    val BodyTextStyleLocal: TextStyle @Composable get() = LookFonts.Body.medium
}

object AppSmallTypography {
    val mediumBody: TextStyle @Composable get() = LookFonts.Body.medium
}

object AppBodyTypography {
    val mediumBody: TextStyle @Composable get() = LookFonts.Body.medium
}

object AppTypographyStyles {
    @Composable fun title(): TextStyle = LookFonts.Body.large
}
