package info.allerel.player.mpv

import com.sun.jna.Pointer

/**
 * The media screen's side of mpv's frame contract: the buffers it owns and hands to a [FrameSink]
 * to render into. [attach] shows them to the renderer as the [FrameSurface] it works with.
 */
interface RenderTarget {
    val width: Int
    val height: Int
    val handles: List<RenderBuffer>

    /** Returns null when no buffer is free. */
    fun acquire(): RenderBuffer?

    /** The buffer now holds the newest frame. */
    fun submit(frame: RenderBuffer)

    /** The buffer was not written; it becomes free again. */
    fun recycle(frame: RenderBuffer)
}

typealias RenderBuffer = FrameBuffer

internal typealias FrameQueue = FramePool

/** The player that renders its video into a render target (MpvWrapper). */
typealias FrameSink = MpvEventHandler

/** One render target's renderer; its frames flow ticks once per rendered frame. */
typealias FrameEvent = FrameRenderer

typealias VideoFormat = Size

/** The frame size for a view of width x height pixels: at most 1920x1080 pixels, same aspect. */
fun videoFormatOf(width: Int, height: Int): VideoFormat? = scaleToMaxPixels(width, height)

/** Starts rendering this player's video into [target]. */
suspend fun FrameSink.attach(target: RenderTarget): FrameEvent =
    checkNotNull(handleEvent(RenderTargetSurface(target))) { "Player has no video renderer" }

/** Stops rendering into the target; the render loop ends before this returns. */
suspend fun FrameEvent.close() = awaitShutdown()

internal fun FrameQueue.poll(): RenderBuffer? = acquire()

internal fun FrameQueue.offer(frame: RenderBuffer) = publish(frame)

internal fun FrameQueue.restore(frame: RenderBuffer) = discard(frame)

internal fun FrameQueue.consume(draw: (RenderBuffer) -> Unit): Boolean = drawFront(draw)

private class RenderTargetSurface(private val target: RenderTarget) : FrameSurface {
    override val width: Int get() = target.width
    override val height: Int get() = target.height
    override val buffers: List<FrameBuffer> get() = target.handles
    override fun acquire(): FrameBuffer? = target.acquire()
    override fun publish(buffer: FrameBuffer) = target.submit(buffer)
    override fun discard(buffer: FrameBuffer) = target.recycle(buffer)
}

/** A render buffer over [pointer] whose rows are [strideBytes] apart. */
fun RenderBuffer(pointer: Pointer, strideBytes: Int): RenderBuffer = FrameBuffer(pointer, strideBytes.toLong())
