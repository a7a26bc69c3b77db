package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** The media menu's icon button: the kit's [IconButton] with the given icon and tint. */
@Composable
fun MenuIconButton(imageVector: Painter, tint: Color, onClick: () -> Unit) =
    IconButton(painter = imageVector, tint = tint, onClick = onClick)
