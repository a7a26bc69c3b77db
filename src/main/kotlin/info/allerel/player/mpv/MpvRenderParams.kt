/*
 * Builds a native array of key and pointer pairs, sixteen bytes each, for mpv's render parameters,
 * and owns the buffers the values point to. Entries are written in call order; close frees them
 * once.
 */
package info.allerel.player.mpv

import com.sun.jna.Memory
import com.sun.jna.Pointer

class MpvRenderParams(private val capacity: Int) : AutoCloseable {
    /**
     * The slot past capacity stays zeroed because count never reaches it, so the array ends in a
     * zero entry; capacity 3 allocates 64 bytes.
     */
    private val memory = Memory((capacity + 1) * 16L).apply { clear() }
    private val allocations = mutableListOf<Memory>()
    private var count = 0

    private var closed = false

    fun putPointer(key: Int, value: Pointer) {
        require(count < capacity) { "MpvRenderParams capacity exceeded" }
        val offset = count * 16L
        memory.setInt(offset, key)
        memory.setPointer(offset + 8, value)
        count++
    }

    fun putString(key: Int, value: String) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val buffer = Memory(bytes.size + 1L)
        buffer.write(0, bytes, 0, bytes.size)
        buffer.setByte(bytes.size.toLong(), 0)
        // Holding the buffer keeps its native memory alive while the array points to it.
        allocations.add(buffer)
        putPointer(key, buffer)
    }

    fun putInts(key: Int, vararg values: Int) {
        val buffer = Memory(values.size * 4L)
        values.forEachIndexed { index, value -> buffer.setInt(index * 4L, value) }
        allocations.add(buffer)
        putPointer(key, buffer)
    }

    fun putLong(key: Int, value: Long) {
        val buffer = Memory(8)
        buffer.setLong(0, value)
        allocations.add(buffer)
        putPointer(key, buffer)
    }

    val pointer: Pointer get() = memory

    @Synchronized
    override fun close() {
        if (closed) return
        closed = true
        allocations.forEach(Memory::close)
        allocations.clear()
        memory.close()
    }
}
