package info.allerel.player.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import info.allerel.player.Drawables as LookDrawables
import info.allerel.player.Res as LookRes
import org.jetbrains.compose.resources.vectorResource

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppIcons {
    val error: Painter @Composable get() = LookDrawables.Icon.attention
    @Composable fun close(): Painter = LookDrawables.Icon.cross
    @Composable fun equalizer(): ImageVector = vectorResource(LookRes.drawable.baseline_equalizer_24)
    val info: Painter @Composable get() = LookDrawables.Icon.info
    val back: Painter @Composable get() = LookDrawables.Icon.arrowLeft
    val clear: Painter @Composable get() = LookDrawables.Icon.trash
    val MdiClose: Painter @Composable get() = LookDrawables.Icon.cross
    val VolumeUp: Painter @Composable get() = LookDrawables.Icon.volumeUp
    val VolumeDown: Painter @Composable get() = LookDrawables.Icon.volumeDown
    val openDetails: Painter @Composable get() = LookDrawables.Icon.arrowRight
    val hint: Painter @Composable get() = LookDrawables.Icon.info
    val arrowRight: Painter @Composable get() = LookDrawables.Icon.arrowRight
    val volume: Painter @Composable get() = LookDrawables.Icon.volume
}
