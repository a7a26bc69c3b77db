/*
 * Gives the screens colour names as composable getters and functions, so each is read in
 * composition and returns whatever Colors currently holds for its entry. Many names share one
 * entry: Font.tertiary backs TextColors.secondary, AppColors.HintFont, tertiary, textSecondary,
 * neutralColorDark500 and ContentColors.secondary, so a change to that theme entry moves them all.
 * Several objects offer a property and a function of the same name with one source, for callers
 * that read or call. Objects here are separate from same-named objects in other packages, and a
 * screen's import decides which one it gets.
 */
package info.allerel.player.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import info.allerel.player.theme.Colors as LookColors

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object TextColors {
    /**
     * The property and primary() both read Font.primary, so a change to one must be made to the
     * other to keep them equal.
     */
    val primary: Color @Composable get() = LookColors.Font.primary
    @Composable fun primary(): Color = LookColors.Font.primary
    /**
     * Reads Font.tertiary, as does secondary() below.
     */
    val secondary: Color @Composable get() = LookColors.Font.tertiary
    @Composable fun secondary(): Color = LookColors.Font.tertiary
    val title: Color @Composable get() = LookColors.Font.primary
    val logLine: Color @Composable get() = LookColors.Font.primary
    val error: Color @Composable get() = LookColors.Font.error
    val invertFixedDark: Color @Composable get() = LookColors.Font.grayScale5
    val inverted: Color @Composable get() = LookColors.Font.primaryInverse
    /**
     * Pairs with BackgroundColors.badge: both use the uploadByUser entry of their group.
     */
    val onBadge: Color @Composable get() = LookColors.Font.uploadByUser
}

object AppColors {
    val primaryTextColor: Color @Composable get() = LookColors.Font.primary
    val background: Color @Composable get() = LookColors.Background.secondary
    val HintFont: Color @Composable get() = LookColors.Font.tertiary
    val MainFont: Color @Composable get() = LookColors.Font.primary
    val divider: Color @Composable get() = LookColors.separator
    val content: Color @Composable get() = LookColors.Font.primary
    val neutralColorDark500: Color @Composable get() = LookColors.Font.tertiary
    val tertiary: Color @Composable get() = LookColors.Font.tertiary
    val LinkFont: Color @Composable get() = LookColors.Font.link
    val listsBackground: Color @Composable get() = LookColors.Background.primary
    val textSecondary: Color @Composable get() = LookColors.Font.tertiary
    /**
     * Not composable, because it hands back the AppColorsPalette object; that object's text() is
     * the part read in composition.
     */
    val palette: AppColorsPalette get() = AppColorsPalette
}

object BackgroundColors {
    val primary: Color @Composable get() = LookColors.Background.primary
    val popup: Color @Composable get() = LookColors.Background.popup
    val screen: Color @Composable get() = LookColors.Background.secondary
    val accent: Color @Composable get() = LookColors.Background.orange
    val surface: Color @Composable get() = LookColors.Background.primary
    val card: Color @Composable get() = LookColors.Background.popup
    val inverted: Color @Composable get() = LookColors.Background.accentBlack
    /**
     * field and input share Background.tertiary with SurfaceColors.track.
     */
    val field: Color @Composable get() = LookColors.Background.tertiary
    val input: Color @Composable get() = LookColors.Background.tertiary
    val stripe: Color @Composable get() = LookColors.Background.extra
    val sidePane: Color @Composable get() = LookColors.Background.primary
    val badge: Color @Composable get() = LookColors.Background.uploadByUser
}

object IconColors {
    val primary: Color @Composable get() = LookColors.Icon.primary
    @Composable fun primary(): Color = LookColors.Icon.primary
    val error: Color @Composable get() = LookColors.Icon.error
    val tint: Color @Composable get() = LookColors.Icon.primary
    /**
     * leftOrangeGradient also backs IllustrationColors.brandFillPrimary,
     * AppIconColors.yellowTextColor and AccentColors.primary().
     */
    val accent: Color @Composable get() = LookColors.leftOrangeGradient
}

object BorderColors {
    val primary: Color @Composable get() = LookColors.Border.primary
    /**
     * Reads the same Border.primary as primary, so the two cannot differ.
     */
    val focused: Color @Composable get() = LookColors.Border.primary
    val field: Color @Composable get() = LookColors.Border.secondary
    /**
     * separator backs this and AppColors.divider.
     */
    val divider: Color @Composable get() = LookColors.separator
}

object ContentColors {
    val primary: Color @Composable get() = LookColors.Font.primary
    val onSurface: Color @Composable get() = LookColors.Font.primary
    val error: Color @Composable get() = LookColors.Font.error
    val secondary: Color @Composable get() = LookColors.Font.tertiary
}

object SurfaceColors {
    val background: Color @Composable get() = LookColors.Background.secondary
    /**
     * The popup background, the same as BackgroundColors.popup and card.
     */
    @Composable fun dialog(): Color = LookColors.Background.popup
    @Composable fun track(): Color = LookColors.Background.tertiary
}

object IllustrationColors {
    val brandFillPrimary: Color @Composable get() = LookColors.leftOrangeGradient
    val brandFillSecondary: Color @Composable get() = LookColors.rightOrangeGradient
}

object AppIconColors {
    val blackColor: Color @Composable get() = LookColors.Icon.primary
    val yellowTextColor: Color @Composable get() = LookColors.leftOrangeGradient
    /**
     * Same source as IconColors.error.
     */
    @Composable fun getError(): Color = LookColors.Icon.error
}

object AccentColors {
    @Composable fun primary(): Color = LookColors.leftOrangeGradient
}

object FontColors {
    /**
     * One of three names for Font.error, with TextColors.error and ContentColors.error.
     */
    val error: Color @Composable get() = LookColors.Font.error
}

object AppColorsPalette {
    /**
     * Reached through AppColors.palette.text().
     */
    @Composable fun text(): Color = LookColors.Font.primary
}
