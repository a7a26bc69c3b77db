/*
 * Owns one frame's pixel memory and at most one raster Image over it. createImage wraps the Data
 * without copying, releaseImage drops that wrapper, and close frees the image, then the data, then
 * the bitmap.
 */
package info.allerel.player.ui

import info.allerel.player.mpv.RenderBuffer
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Data
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo

// Pixel storage for one frame; the raster image wraps the same memory without copying it.
internal class FrameBuffer(
    private val handle: Bitmap,
    private val data: Data,
    private val imageInfo: ImageInfo,
    private val rowBytes: Int,
    val renderBuffer: RenderBuffer,
) : AutoCloseable {
    private var image: Image? = null

    val imageOrThrow: Image
        get() = image ?: throw IllegalStateException("Published frame has no raster image")

    fun releaseImage() {
        image?.close()
        image = null
    }

    fun createImage() {
        // Only one image may wrap the buffer at a time, so the previous one must be released
        // first.
        check(image == null) { "Frame already has a raster image" }
        image = Image.makeRaster(imageInfo, data, rowBytes)
    }

    override fun close() {
        image?.close()
        image = null
        data.close()
        handle.close()
    }
}
