package info.allerel.player.utils

import androidx.compose.ui.window.PopupPositionProvider

/** A pop-up over its anchor, centred and kept inside the window. */
val AnchoredPopupPositionProvider: PopupPositionProvider get() = TooltipPositionProvider
