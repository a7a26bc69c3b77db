/*
 * Implements an mpv render target over a fixed set of Skia frame buffers, three by default.
 * acquire polls a handle from the FrameQueue and drops its old image. submit creates the image and
 * then offers the handle. recycle drops the image and restores the handle, and withImage hands the
 * caller the image of the handle the queue consumes.
 */
package info.allerel.player.ui

import info.allerel.player.mpv.FrameQueue
import info.allerel.player.mpv.RenderBuffer
import info.allerel.player.mpv.RenderTarget
import info.allerel.player.mpv.consume
import info.allerel.player.mpv.offer
import info.allerel.player.mpv.poll
import info.allerel.player.mpv.restore
import java.util.IdentityHashMap
import org.jetbrains.skia.Image

class SkiaRenderTarget(
    override val width: Int,
    override val height: Int,
    bufferCount: Int = 3,
) : RenderTarget, AutoCloseable {
    private val buffers = createBuffers(
        width = width,
        height = height,
        count = bufferCount,
    )
    override val handles: List<RenderBuffer> = buffers.map { it.renderBuffer }
    private val handleQueue = FrameQueue(handles)
    /**
     * Keyed by identity, so only the handle objects created here map to buffers; any other handle
     * makes findBuffer throw.
     */
    private val bufferByHandle = IdentityHashMap<RenderBuffer, FrameBuffer>()

    private var closed = false

    init {
        require(width > 0 && height > 0) { "Frame dimensions must be positive" }
        for (buffer in buffers) {
            bufferByHandle[buffer.renderBuffer] = buffer
        }
    }

    fun withImage(consume: (Image) -> Unit): Boolean =
        handleQueue.consume { frame -> consume(findBuffer(frame).imageOrThrow) }

    // Drop any raster image still wrapping the buffer before it is written again;
    // on failure the buffer goes back to the queue.
    override fun acquire(): RenderBuffer? {
        val frame = handleQueue.poll() ?: return null
        try {
            findBuffer(frame).releaseImage()
            return frame
        } catch (throwable: Throwable) {
            handleQueue.restore(frame)
            throw throwable
        }
    }

    override fun submit(frame: RenderBuffer) {
        // The image is made before offer, so a reader of the published handle finds it through
        // imageOrThrow.
        findBuffer(frame).createImage()
        handleQueue.offer(frame)
    }

    override fun recycle(frame: RenderBuffer) {
        findBuffer(frame).releaseImage()
        handleQueue.restore(frame)
    }

    @Synchronized
    override fun close() {
        if (closed) {
            return
        }
        // Later calls return early, and the queue is closed before the pixel memory behind its
        // handles is freed.
        handleQueue.close()
        closed = true
        for (buffer in buffers) {
            buffer.close()
        }
        bufferByHandle.clear()
    }

    private fun findBuffer(frame: RenderBuffer): FrameBuffer =
        bufferByHandle[frame] ?: throw IllegalStateException("Frame buffer does not belong to this target")
}
