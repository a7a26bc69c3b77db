/*
 * Owns native frame memory whose start is aligned to 64 bytes. It allocates stride times height
 * plus 63 spare bytes, takes an aligned region inside that block, exposes it as a view, and frees
 * the whole block on close.
 */
package info.allerel.player.mpv

import com.sun.jna.Memory

internal class DropBuffer(width: Int, height: Int) : AutoCloseable {
    private val stride = FrameLayout.strideFor(width)
    /**
     * Overflow here or in the next line throws ArithmeticException instead of wrapping.
     */
    private val size = Math.multiplyExact(stride, height.toLong())
    private val rawMemory = Memory(Math.addExact(size, ALIGNMENT_MASK.toLong()))
    private val alignedMemory = rawMemory.align(ALIGNMENT_MASK + 1)

    val view: FrameBuffer = FrameBuffer(alignedMemory, stride)

    init {
        check(alignedMemory.size() >= size) { "Aligned drop buffer is unexpectedly small" }
    }

    override fun close() {
        rawMemory.close()
    }

    companion object {
        private const val ALIGNMENT_MASK = 63
    }
}
