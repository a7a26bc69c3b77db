package info.allerel.player.theme.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import info.allerel.player.theme.Colors as LookColors

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppColors {
    val sectionTitle: Color @Composable get() = LookColors.Font.tertiary
    val textColor: Color @Composable get() = LookColors.Font.primary
    val background: Color @Composable get() = LookColors.Background.secondary
}

object AppColors2 {
    val textColor: Color @Composable get() = LookColors.Font.primary
}
