package info.allerel.player.mpv

import com.sun.jna.Pointer

/**
 * One native frame buffer: its base pointer and row stride in bytes. It does not free the native
 * memory it points to.
 */
class FrameBuffer(
    val pointer: Pointer,
    val strideBytes: Long,
) {
    val stride: Long get() = strideBytes

    init {
        // The Kotlin type already rules out a null object, so this rejects a pointer whose native
        // address is zero.
        require(Pointer.nativeValue(pointer) != 0L) { "Frame buffer pointer must not be null" }
        require(strideBytes > 0L) { "Frame buffer stride must be positive" }
    }
}
