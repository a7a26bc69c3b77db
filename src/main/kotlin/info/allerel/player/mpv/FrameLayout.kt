package info.allerel.player.mpv

/** Row stride in bytes for four-byte pixels, rounded up to a multiple of sixty-four. */
fun strideFor(width: Int): Long {
    require(width > 0) { "Frame width must be positive" }
    // For example, width 10 gives 40 bytes, rounded up to 64. Overflow throws instead of wrapping.
    return Math.addExact(Math.multiplyExact(width.toLong(), 4L), 63L) / 64L * 64L
}

/** The frame layout's rules, under the holder the buffers call them through. */
internal object FrameLayout {
    fun strideFor(width: Int): Long = info.allerel.player.mpv.strideFor(width)
}
