/*
 * Allocates the frame buffers for a render target. Each is a Skia bitmap whose visible region
 * starts on a 64-byte boundary with a stride that is a multiple of 64, and libmpv gets a pointer
 * plus that stride. createBuffers builds the buffers one by one and closes every finished buffer
 * if a later one fails.
 */
package info.allerel.player.ui

import com.sun.jna.Pointer
import info.allerel.player.mpv.RenderBuffer
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.Data
import org.jetbrains.skia.IRect
import org.jetbrains.skia.ImageInfo

// Allocate one extra row so we can slide the visible rectangle until its first byte lands on a
// 64-byte boundary. This is validated by Skia itself before the buffer is sent to libmpv.
internal fun createBuffers(width: Int, height: Int, count: Int): List<FrameBuffer> {
    require(width > 0 && height > 0) { "Frame dimensions must be positive" }
    require(count >= 2) { "At least two display buffers are required" }

    val buffers = ArrayList<FrameBuffer>(count)
    try {
        repeat(count) {
            buffers += createBuffer(width, height)
        }
        return buffers
    } catch (throwable: Throwable) {
        for (buffer in buffers) {
            buffer.close()
        }
        throw throwable
    }
}

private fun createBuffer(width: Int, height: Int): FrameBuffer {
    // Width is padded by 15 pixels, up to 60 bytes, to leave room for the shift, then rounded up
    // to 64 bytes; for example, width 100 gives 115*4=460, which becomes 512 bytes, or 128 pixels
    // per row.
    val rowBytes = alignUp(Math.multiplyExact(Math.addExact(width, 15), 4), 64)
    val allocatedWidth = rowBytes / 4
    val allocatedInfo = ImageInfo.makeN32(
        allocatedWidth,
        Math.addExact(height, 1),
        ColorAlphaType.OPAQUE,
    )

    val handle = Bitmap()
    val region = Bitmap()
    var data: Data? = null
    try {
        check(handle.allocPixels(allocatedInfo, rowBytes)) { "Failed to allocate Skia frame pixels" }
        val allocatedPixels = handle.peekPixels() ?: throw IllegalStateException("Skia frame has no pixels")
        val allocatedAddress = try {
            allocatedPixels.addr
        } finally {
            allocatedPixels.close()
        }
        // This is the number of bytes to skip so the start lands on a multiple of 64; an address
        // ending in 40 gives an offset of 24, which is 6 pixels.
        val pixelOffset = Math.floorMod(-allocatedAddress, 64L)
        check(pixelOffset % 4L == 0L) { "Skia pixel storage is not pixel-aligned" }

        val aligned = handle.extractSubset(
            region,
            IRect.makeXYWH((pixelOffset / 4L).toInt(), 0, width, height),
        )
        check(aligned) { "Failed to create aligned Skia frame subset" }

        val pixels = region.peekPixels() ?: throw IllegalStateException("Skia frame subset has no pixels")
        val address: Long
        val subsetRowBytes: Int
        try {
            address = pixels.addr
            subsetRowBytes = pixels.rowBytes
        } finally {
            pixels.close()
        }
        check(Math.floorMod(address, 64L) == 0L) { "Skia frame pointer is not 64-byte aligned" }
        check(subsetRowBytes % 64 == 0) { "Skia frame stride is not 64-byte aligned" }
        // The size spans height full strides from the aligned start, and an Int overflow throws
        // instead of wrapping.
        val dataSize = Math.toIntExact(
            Math.multiplyExact(subsetRowBytes.toLong(), height.toLong()),
        )

        val imageInfo = ImageInfo.makeN32(width, height, ColorAlphaType.OPAQUE)
        // The bitmap is passed as owner so it stays reachable while the Data points into its
        // pixels.
        data = Data.makeWithoutCopy(
            address,
            dataSize,
            handle,
        )
        // The subset was only needed to read the address and stride.
        region.close()
        return FrameBuffer(
            handle = handle,
            data = data,
            imageInfo = imageInfo,
            rowBytes = subsetRowBytes,
            renderBuffer = RenderBuffer(Pointer(address), subsetRowBytes),
        )
    } catch (throwable: Throwable) {
        // On any failure, each native object made so far is closed before the error is rethrown.
        data?.close()
        region.close()
        handle.close()
        throw throwable
    }
}

/**
 * Rounds up to the next multiple; 460 with alignment 64 gives 512, and 512 stays 512.
 */
private fun alignUp(value: Int, alignment: Int): Int =
    (Math.addExact(value, alignment - 1) / alignment) * alignment
