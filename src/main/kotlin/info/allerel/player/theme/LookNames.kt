/*
 * Gives screens many alternative names for a small set of colours and text styles, grouped into
 * nested objects. Each member reads straight through to Colors or Fonts on every access, so there
 * is no state and nothing to initialise; changing one source value changes every alias that reads
 * it. Most members are composable and can only be read during composition. AppTheme.colors and
 * contentColors are plain getters that return AppThemeColors and AppThemeContentColors, and the
 * members of those objects are composable again.
 */
package info.allerel.player.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import info.allerel.player.theme.Colors as LookColors
import info.allerel.player.theme.Fonts as LookFonts

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppTheme {
    /**
     * The left gradient colour serves as the accent under many names here, among them highlight,
     * Palette.accent, AppColors.accent, ThemeColors.alphaPrimary and AppThemeColors.controlActive,
     * so changing leftOrangeGradient recolours all of them.
     */
    val accent: Color @Composable get() = LookColors.leftOrangeGradient
    val highlight: Color @Composable get() = LookColors.leftOrangeGradient
    val background: Color @Composable get() = LookColors.Background.secondary
    /**
     * scrim is the transparent background used as it is; Colors.overlay reads the same value.
     */
    val scrim: Color @Composable get() = LookColors.Background.transparent
    val medium: TextStyle @Composable get() = LookFonts.Body.medium
    /**
     * This function and gradientEndColor are the only pair here that reads both ends of the orange
     * gradient, left and then right.
     */
    @Composable fun gradientStartColor(): Color = LookColors.leftOrangeGradient
    @Composable fun gradientEndColor(): Color = LookColors.rightOrangeGradient
    object Colors {
        val background: Color @Composable get() = LookColors.Background.secondary
        /** The side-bar details panel, whose texts are white: the details screen's scrim, opaque. */
        val surface: Color @Composable get() = LookColors.Background.transparent.copy(alpha = 1f)
        val primary: Color @Composable get() = LookColors.Font.primary
        /**
         * Reads the tertiary font colour, as does every name in this file for a secondary text
         * colour, so Font.tertiary drives them all.
         */
        val secondary: Color @Composable get() = LookColors.Font.tertiary
        val overlay: Color @Composable get() = LookColors.Background.transparent
        /**
         * backgroundColor reads the media menu background, unlike background in the same object,
         * which is the secondary one.
         */
        val backgroundColor: Color @Composable get() = LookColors.Background.mediaMenu
        @Composable fun error(): Color = LookColors.Font.error
        @Composable fun textPrimary(): Color = LookColors.Font.primary
    }
    object AppColors {
        /**
         * basewhite reads the grayScale5 font colour, the same value as AppColors.Icons.onAccent.
         */
        val basewhite: Color @Composable get() = LookColors.Font.grayScale5
        @Composable fun sectionTitleColor(): Color = LookColors.Font.tertiary
    }
    object ThemeColorsLocal {
        val bg: Color @Composable get() = LookColors.leftOrangeGradient
    }
    object Backgrounds {
        val primary: Color @Composable get() = LookColors.Background.primary
        val secondary: Color @Composable get() = LookColors.Background.secondary
    }
    object Background {
        val primary: Color @Composable get() = LookColors.Background.primary
        val dialog: Color @Composable get() = LookColors.Background.popup
    }
    object Content {
        val primary: Color @Composable get() = LookColors.Font.primary
    }
    object Text {
        val primary: Color @Composable get() = LookColors.Font.primary
    }
    object Palette {
        val accent: Color @Composable get() = LookColors.leftOrangeGradient
        val text: Color @Composable get() = LookColors.Font.primary
    }
    object Card {
        val background: Color @Composable get() = LookColors.Background.primary
    }
    object Borders {
        /**
         * Borders.divider, Dividers.color and PlayerTheme.Dividers.primary all read the one
         * separator colour.
         */
        val divider: Color @Composable get() = LookColors.separator
    }
    object Dividers {
        val color: Color @Composable get() = LookColors.separator
    }
    object Tokens {
        val background: Color @Composable get() = LookColors.Background.secondary
        val surface: Color @Composable get() = LookColors.Background.primary
        @Composable fun backgroundColor(): Color = LookColors.Background.secondary
    }
    object IconColors {
        @Composable fun error(): Color = LookColors.Icon.error
    }
    object Fonts {
        /**
         * secondary is the small body style, and body is the medium one.
         */
        val secondary: TextStyle @Composable get() = LookFonts.Body.small
        val body: TextStyle @Composable get() = LookFonts.Body.medium
    }
    /**
     * A plain getter, not composable: it returns the object itself, and only reading that object's
     * members needs composition.
     */
    val colors: AppThemeColors get() = AppThemeColors
    val contentColors: AppThemeContentColors get() = AppThemeContentColors
}

object AppTypography {
    /**
     * title reads the medium body style, not a headline; TitleLarge is the name that gives the
     * large headline.
     */
    val title: TextStyle @Composable get() = LookFonts.Body.medium
    val subtitle: TextStyle @Composable get() = LookFonts.Body.small
    val BodyLarge: TextStyle @Composable get() = LookFonts.Body.large
    val TitleLarge: TextStyle @Composable get() = LookFonts.Headline.large
    object MessageTypography {
        @Composable fun getNormal(): TextStyle = LookFonts.Body.medium
    }
    object FormTypography {
        @Composable fun getTitle(): TextStyle = LookFonts.Headline.medium
    }
    object AppTextStyles {
        @Composable fun getMedium(): TextStyle = LookFonts.Body.medium
    }
    object Title {
        val style: TextStyle @Composable get() = LookFonts.Headline.small
        val medium: TextStyle @Composable get() = LookFonts.Headline.medium
    }
    object Label {
        /**
         * Label.large gives the small body style. The label style itself is read by
         * Styles.labelText, PlayerTypography.TextStyles.label and AppTextStyles.Caption.
         */
        val large: TextStyle @Composable get() = LookFonts.Body.small
    }
    object Body {
        val medium: TextStyle @Composable get() = LookFonts.Body.medium
        /**
         * regular and medium both give the medium body style.
         */
        val regular: TextStyle @Composable get() = LookFonts.Body.medium
        val small: TextStyle @Composable get() = LookFonts.Body.small
    }
    object Styles {
        val labelText: TextStyle @Composable get() = LookFonts.Label.small
        val bodyText: TextStyle @Composable get() = LookFonts.Body.medium
        val title: TextStyle @Composable get() = LookFonts.Headline.small
    }
    object Subtitle {
        val style: TextStyle @Composable get() = LookFonts.Body.medium
        /**
         * style and medium both give the medium body style.
         */
        val medium: TextStyle @Composable get() = LookFonts.Body.medium
    }
    object Heading {
        val large: TextStyle @Composable get() = LookFonts.Headline.large
    }
    object Headings {
        val h4: TextStyle @Composable get() = LookFonts.Headline.small
    }
}

/**
 * This is a different object from AppTheme.AppColors and AppColorScheme.AppColors; which one a
 * screen gets depends on how it imports or qualifies the name.
 */
object AppColors {
    val accent: Color @Composable get() = LookColors.leftOrangeGradient
    val actionText: Color @Composable get() = LookColors.Font.link
    object Accent {
        val primary: Color @Composable get() = LookColors.leftOrangeGradient
    }
    object Content {
        val primary: Color @Composable get() = LookColors.Font.primary
    }
    object Text {
        val primary: Color @Composable get() = LookColors.Font.primary
        /**
         * A val and a function both named primary return the same font colour, so callers can use
         * either form.
         */
        @Composable fun primary(): Color = LookColors.Font.primary
        val secondary: Color @Composable get() = LookColors.Font.tertiary
        /**
         * _100Text is one more name for the primary font colour.
         */
        val _100Text: Color @Composable get() = LookColors.Font.primary
    }
    object Background {
        /**
         * selected is the only member here that reads the orange background.
         */
        val selected: Color @Composable get() = LookColors.Background.orange
        val surface: Color @Composable get() = LookColors.Background.popup
        /**
         * _2Background is the primary background.
         */
        val _2Background: Color @Composable get() = LookColors.Background.primary
    }
    object Icons {
        /**
         * A font colour read as an icon tint; it is the same value as
         * AppTheme.AppColors.basewhite.
         */
        val onAccent: Color @Composable get() = LookColors.Font.grayScale5
    }
    object Icon {
        @Composable fun primary(): Color = LookColors.Icon.primary
    }
    object Tint {
        /**
         * _9Text returns the same icon colour as Icon.primary().
         */
        val _9Text: Color @Composable get() = LookColors.Icon.primary
    }
}

object PlayerTheme {
    object Backgrounds {
        val primary: Color @Composable get() = LookColors.Background.primary
        val secondary: Color @Composable get() = LookColors.Background.secondary
    }
    object Colors {
        val primary: Color @Composable get() = LookColors.Font.primary
        val secondary: Color @Composable get() = LookColors.Font.tertiary
        val background: Color @Composable get() = LookColors.Background.secondary
    }
    object Dividers {
        val primary: Color @Composable get() = LookColors.separator
    }
}

object ThemeColors {
    /**
     * Returns the gradient colour with its alpha unchanged; AppTheme.Colors.surface is the only
     * member here that changes alpha.
     */
    val alphaPrimary: Color @Composable get() = LookColors.leftOrangeGradient
    object Title {
        val color: Color @Composable get() = LookColors.Font.primary
    }
    object ColorPalette {
        /**
         * Returns the primary font colour directly from Colors on each call.
         */
        @Composable fun rememberOnSurfaceTextColor(): Color = LookColors.Font.primary
    }
    object Content {
        val primary: Color @Composable get() = LookColors.Font.primary
        val secondary: Color @Composable get() = LookColors.Font.tertiary
    }
    object Container {
        val card: Color @Composable get() = LookColors.Background.primary
    }
}

object TextStyles {
    object Body {
        val regular: TextStyle @Composable get() = LookFonts.Body.medium
        val small: TextStyle @Composable get() = LookFonts.Body.small
    }
    object Title {
        val regular: TextStyle @Composable get() = LookFonts.Headline.small
    }
}

object PlayerTypography {
    object TextStyles {
        val label: TextStyle @Composable get() = LookFonts.Label.small
    }
}

object ThemeTypography {
    object Title {
        val style: TextStyle @Composable get() = LookFonts.Headline.small
    }
    object TextStyles {
        /**
         * This and sectionTitleStyle both give the large body style.
         */
        @Composable fun rememberBoldTextStyle(): TextStyle = LookFonts.Body.large
    }
    object ThemeTextStyles {
        @Composable fun sectionTitleStyle(): TextStyle = LookFonts.Body.large
    }
}

object AppTextStyles {
    /**
     * Gives the same style as AppTypography.AppTextStyles.getMedium; the two objects share a name
     * but are separate.
     */
    @Composable fun getMedium(): TextStyle = LookFonts.Body.medium
    object Headline {
        @Composable fun style(): TextStyle = LookFonts.Headline.small
    }
    object Body {
        @Composable fun style(): TextStyle = LookFonts.Body.medium
    }
    object Caption {
        /**
         * Caption reads the small label style.
         */
        @Composable fun style(): TextStyle = LookFonts.Label.small
    }
    object BodyTypography {
        val BodyTextStyleLocal: TextStyle @Composable get() = LookFonts.Body.medium
    }
    object FormTypography {
        val TitleTextStyleLocal: TextStyle @Composable get() = LookFonts.Headline.medium
    }
}

/**
 * Error colours come from two separate sources, Font.error for text and Icon.error for icons, so
 * they can differ.
 */
object AppColorScheme {
    object AppColors {
        @Composable fun getError(): Color = LookColors.Font.error
        @Composable fun getTextBlack(): Color = LookColors.Font.primary
    }
    object AppIconColors {
        @Composable fun getError(): Color = LookColors.Icon.error
    }
}

/**
 * Reached through AppTheme.colors. cellBackground is the only member in this file that reads the
 * tertiary background.
 */
object AppThemeColors {
    val background: Color @Composable get() = LookColors.Background.secondary
    /**
     * hudSurface reads the popup background, as do AppTheme.Background.dialog and
     * AppColors.Background.surface.
     */
    val hudSurface: Color @Composable get() = LookColors.Background.popup
    val cellBackground: Color @Composable get() = LookColors.Background.tertiary
    val controlActive: Color @Composable get() = LookColors.leftOrangeGradient
}

object AppThemeContentColors {
    /**
     * Reached through AppTheme.contentColors; it returns the primary font colour.
     */
    val primary: Color @Composable get() = LookColors.Font.primary
}
