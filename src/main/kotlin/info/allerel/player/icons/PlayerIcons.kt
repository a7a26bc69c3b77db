package info.allerel.player.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import info.allerel.player.Drawables

object PlayerIcons {
    /** Shown where a playlist has no cover. */
    val artworkPlaceholder: Painter @Composable get() = Drawables.Image.musicPlaceHolder
}
