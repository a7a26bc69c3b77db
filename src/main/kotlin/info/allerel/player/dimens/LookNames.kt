package info.allerel.player.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens as LookDimens

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppDimens {
    val dp_8: Dp get() = 8.dp
}

object Corners {
    val medium: Dp get() = LookDimens.Padding.small
}

object Dimens {
    val iconSize: Dp get() = LookDimens.iconSize
    val cornerRadius: Dp get() = LookDimens.cornerRadius
}

object Dimensions {
    val iconSize: Dp get() = LookDimens.iconSize
}
