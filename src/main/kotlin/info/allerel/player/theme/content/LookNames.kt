package info.allerel.player.theme.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import info.allerel.player.theme.Colors as LookColors

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object ContentColors {
    val secondary: Color @Composable get() = LookColors.Font.tertiary
    val primary: Color @Composable get() = LookColors.Font.primary
}
