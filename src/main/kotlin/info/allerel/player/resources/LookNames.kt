package info.allerel.player.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import info.allerel.player.Drawables as LookDrawables

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppIcons {
    val volume: Painter @Composable get() = LookDrawables.Icon.volume
}

object AppImages {
    val logo: Painter @Composable get() = LookDrawables.Image.logo
}
