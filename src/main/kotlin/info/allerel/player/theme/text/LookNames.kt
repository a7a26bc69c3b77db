package info.allerel.player.theme.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import info.allerel.player.theme.Fonts as LookFonts

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppTheme {
    val medium: TextStyle @Composable get() = LookFonts.Body.medium
}
