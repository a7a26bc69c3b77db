package info.allerel.player.resources.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import info.allerel.player.Drawables as LookDrawables

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppIcons {
    val arrowRight: Painter @Composable get() = LookDrawables.Icon.arrowRight
}
