package info.allerel.player.mpv

import java.util.IdentityHashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Rotates a fixed set of frame buffers between a producer and a drawer.
 *
 * Ownership is strict:
 * - producer owns a buffer from [acquire] until [publish] or [discard];
 * - the front buffer cannot be reacquired, so a new frame never overwrites the one being drawn;
 * - a replaced front buffer returns to free only after every active draw lease has ended;
 * - [close] waits for every write and draw lease to end.
 *
 * All ownership transitions share one lock and one condition. The lock is not held while drawing.
 */
internal class FramePool(buffers: List<FrameBuffer>) : AutoCloseable {
    private val lock = ReentrantLock()
    private val available = lock.newCondition()
    private val slots = buffers.map { Slot(it) }
    private val slotsByBuffer = IdentityHashMap<FrameBuffer, Slot>()
    private var frontSlot: Slot? = null
    private var cursor = 0
    private var closing = false
    private var closed = false

    /**
     * Buffers are keyed by identity, so two equal but distinct buffer objects still get separate
     * slots.
     */
    init {
        slots.forEach { slot ->
            check(slotsByBuffer.put(slot.buffer, slot) == null) {
                "Frame buffers must be distinct objects"
            }
        }
        // With one buffer the front frame could never be replaced, because it cannot be reacquired
        // while it is front.
        require(slots.size >= 2) { "At least two frame buffers are required" }
    }

    /** Returns null when the pool is closing or no buffer is free. */
    fun acquire(): FrameBuffer? = lock.withLock {
        if (closing || closed) return@withLock null

        // The scan starts at the cursor, so free slots are handed out round-robin rather than
        // always reusing the lowest index.
        repeat(slots.size) { offset ->
            val index = (cursor + offset) % slots.size
            val slot = slots[index]
            if (slot.state == SlotState.FREE) {
                slot.state = SlotState.WRITING
                cursor = (index + 1) % slots.size
                return@withLock slot.buffer
            }
        }
        null
    }

    fun publish(buffer: FrameBuffer) = lock.withLock {
        check(!closed) { "Frame pool is closed" }
        val slot = slotFor(buffer)
        check(slot.state == SlotState.WRITING) { "Only a writable frame can be published" }

        // A front slot still leased by a draw becomes RETIRED, and the last draw to end returns it
        // to FREE.
        frontSlot?.let { replaced ->
            replaced.state = if (replaced.leases == 0) SlotState.FREE else SlotState.RETIRED
        }
        slot.state = SlotState.FRONT
        frontSlot = slot
        available.signalAll()
    }

    fun discard(buffer: FrameBuffer) = lock.withLock {
        check(!closed) { "Frame pool is closed" }
        val slot = slotFor(buffer)
        check(slot.state == SlotState.WRITING) { "Only a writable frame can be discarded" }
        slot.state = SlotState.FREE
        available.signalAll()
    }

    /**
     * Leases the current front buffer for one draw and returns false when there is no front frame
     * or the pool is closing.
     */
    fun drawFront(draw: (FrameBuffer) -> Unit): Boolean {
        val slot = lock.withLock {
            // Refusing new leases once closing is set lets close finish instead of waiting on
            // draws that keep starting.
            if (closing || closed) return false
            val front = frontSlot ?: return false
            front.leases++
            front
        }

        // The lease is released in finally, so a throwing draw cannot keep close waiting forever.
        try {
            draw(slot.buffer)
            return true
        } finally {
            lock.withLock {
                slot.leases--
                check(slot.leases >= 0) { "Unbalanced frame draw lease" }
                if (slot.state == SlotState.RETIRED && slot.leases == 0) {
                    slot.state = SlotState.FREE
                }
                // Every draw end signals the condition, since close may be waiting for the last
                // lease to go.
                available.signalAll()
            }
        }
    }

    override fun close() {
        lock.withLock {
            if (closed) return
            closing = true
            // Waits for every write and draw lease to end; the state cannot be changed to CLOSED
            // while a buffer is still in use.
            while (slots.any { it.state == SlotState.WRITING || it.leases != 0 }) {
                // Uninterruptible, so an interrupt cannot let close return while buffers are still
                // in use.
                available.awaitUninterruptibly()
            }
            closed = true
            frontSlot = null
            slots.forEach { it.state = SlotState.CLOSED }
        }
    }

    private fun slotFor(buffer: FrameBuffer): Slot =
        slotsByBuffer[buffer] ?: error("Frame buffer does not belong to this pool")

    private class Slot(
        val buffer: FrameBuffer,
        var state: SlotState = SlotState.FREE,
        var leases: Int = 0,
    )

    private enum class SlotState { FREE, WRITING, FRONT, RETIRED, CLOSED }
}
