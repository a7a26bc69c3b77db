package info.allerel.player.mpv

/**
 * Frame buffer contract: [acquire] leases a writable buffer, which is then either handed over as
 * the new frame with [publish] or returned unused with [discard].
 */
interface FrameSurface {
    val width: Int
    val height: Int
    val buffers: List<FrameBuffer>
    /**
     * Returns null when no buffer is free; the caller then has nothing to publish or discard.
     */
    fun acquire(): FrameBuffer?
    fun publish(buffer: FrameBuffer)
    fun discard(buffer: FrameBuffer)
}
