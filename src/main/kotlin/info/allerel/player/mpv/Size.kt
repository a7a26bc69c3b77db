package info.allerel.player.mpv

/** A frame size in pixels. */
data class Size(val width: Int, val height: Int)
