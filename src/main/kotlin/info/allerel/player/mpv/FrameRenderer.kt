/*
 * Drives mpv's software render API into pixel buffers supplied by a FrameSurface. mpv's update
 * callback wakes a background loop through a conflated channel. The loop asks mpv whether a frame
 * is due, renders it into a buffer from acquire (or into a private DropBuffer view when none is
 * free), publishes it and signals the frames flow. The constructor validates the buffers, builds
 * one render-parameter block per buffer, registers the callback and starts the loop; if any step
 * fails, it undoes these steps. awaitShutdown stops the loop and then frees the native blocks.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer
import java.util.IdentityHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Both each buffer's stride and its start address must be multiples of this many bytes.
 */
private const val FRAME_ALIGNMENT = 64L

// mpv render API values used by the software renderer
private const val MPV_RENDER_UPDATE_FRAME = 1L
private const val MPV_RENDER_PARAM_SW_SIZE = 17
private const val MPV_RENDER_PARAM_SW_FORMAT = 18
private const val MPV_RENDER_PARAM_SW_STRIDE = 19
private const val MPV_RENDER_PARAM_SW_POINTER = 20

class FrameRenderer(
    private val handle: Pointer,
    private val config: FrameSurface,
) {
    private val mpvLib = MpvLib.load()
    private val frameWidth = config.width
    private val frameHeight = config.height
    /**
     * The buffers are copied into a list once, so validation and wrapper building both see the
     * same set.
     */
    private val buffers = config.buffers.toList()
    /**
     * This is the fallback target when acquire returns null: mpv still renders and consumes the
     * frame, but the result is never published.
     */
    private val pool = DropBuffer(frameWidth, frameHeight)
    /**
     * Entries are keyed by object identity, so a buffer finds its own parameter block even if
     * FrameBuffer defines equals.
     */
    private val wrappers = IdentityHashMap<FrameBuffer, MpvRenderParams>()
    /**
     * While the loop is busy, extra callbacks merge into one pending wake-up, and trySend never
     * blocks mpv's calling thread.
     */
    private val redrawChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * The callback is held in a field so it stays strongly reachable for as long as it is
     * registered with mpv.
     */
    private val updateCallback = MpvRenderUpdateFn {
        redrawChannel.trySend(Unit)
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * There is no replay, so late collectors see only later frames. If a collector still has one
     * signal buffered, tryEmit fails and the signal is dropped instead of stalling the render
     * loop.
     */
    private val frameFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )
    private var renderJob: Job? = null

    val frames: Flow<Unit> = frameFlow.asSharedFlow()

    /**
     * This flag is written by shutdown on the caller's thread and read by the loop on an IO
     * thread.
     */
    @Volatile
    private var closed = false
    private var released = false

    init {
        // Records whether the callback was registered, so the catch block unregisters only a
        // callback that was actually set.
        var updateCallbackRegistered = false

        try {
            require(frameWidth > 0 && frameHeight > 0) {
                "Frame target dimensions must be positive"
            }
            require(buffers.size >= 2) {
                "At least two display buffers are required"
            }
            // Rejects a buffer that appears twice, either as the same object or as two objects
            // sharing one native address, because both entries would be rendered into the same
            // pixels.
            val identities = IdentityHashMap<FrameBuffer, Unit>()
            val storageAddresses = HashSet<Long>(buffers.size)
            buffers.forEach { buffer ->
                check(identities.put(buffer, Unit) == null) {
                    "Frame target returned a duplicate buffer object"
                }
                check(storageAddresses.add(Pointer.nativeValue(buffer.pointer))) {
                    "Frame target returned buffers that share pixel storage"
                }
                validateFrameTarget(buffer)
            }
            (buffers + pool.view).forEach { buffer ->
                wrappers[buffer] = createRenderParams(buffer)
            }

            // Registration happens only after every wrapper exists. A callback that fires before
            // the loop reaches receive is kept by the conflated channel.
            mpvLib.mpv_render_context_set_update_callback(handle, updateCallback, null)
            updateCallbackRegistered = true
            startRenderLoop()
        } catch (throwable: Throwable) {
            if (updateCallbackRegistered) {
                runCatching {
                    mpvLib.mpv_render_context_set_update_callback(handle, null, null)
                }
            }
            releaseResources()
            throw throwable
        }
    }

    private fun validateFrameTarget(buffer: FrameBuffer) {
        // For example, width 1920 needs a stride of at least 7680, which is 120 × 64 and passes
        // both checks. Width 1000 needs at least 4000, which is not a multiple of 64, so its
        // stride must be 4032 or more.
        require(buffer.stride >= frameWidth.toLong() * 4) {
            "Frame stride is smaller than one pixel row"
        }
        require(buffer.stride % FRAME_ALIGNMENT == 0L) {
            "Frame stride must be 64-byte aligned"
        }
        // floorMod keeps the remainder non-negative even when the native address reads as a
        // negative Long.
        require(Math.floorMod(Pointer.nativeValue(buffer.pointer), FRAME_ALIGNMENT) == 0L) {
            "Frame pointer must be 64-byte aligned"
        }
    }

    private fun createRenderParams(buffer: FrameBuffer): MpvRenderParams {
        // bgr0 uses four bytes per pixel, which is why the stride must be at least width × 4.
        return MpvRenderParams(4).apply {
            putInts(MPV_RENDER_PARAM_SW_SIZE, *intArrayOf(frameWidth, frameHeight))
            putString(MPV_RENDER_PARAM_SW_FORMAT, "bgr0")
            putLong(MPV_RENDER_PARAM_SW_STRIDE, buffer.stride)
            putPointer(MPV_RENDER_PARAM_SW_POINTER, buffer.pointer)
        }
    }

    /**
     * The closed flag makes repeat calls do nothing. The callback is unregistered before the
     * cancellations, so no new wake-ups arrive.
     */
    private fun shutdown() {
        if (closed) return
        closed = true

        mpvLib.mpv_render_context_set_update_callback(handle, null, null)
        renderJob?.cancel()
        scope.cancel()
    }

    suspend fun awaitShutdown() {
        shutdown()
        // The loop is joined before releaseResources runs, so its finally block (which discards
        // any unpublished buffer) has finished and the loop no longer uses the parameter blocks
        // being freed.
        renderJob?.cancelAndJoin()
        renderJob = null
        releaseResources()
    }

    /**
     * The released flag under this lock frees the resources once, whether the call comes from the
     * constructor's failure path or from awaitShutdown.
     */
    @Synchronized
    private fun releaseResources() {
        if (released) return
        released = true
        wrappers.values.forEach(MpvRenderParams::close)
        wrappers.clear()
        pool.close()
    }

    private fun startRenderLoop() {
        renderJob = scope.launch {
            while (isActive && !closed) {
                // Suspends until mpv's callback fires; cancellation ends the loop here with an
                // exception.
                redrawChannel.receive()
                // closed is checked again after each blocking call, so a shutdown during this
                // iteration stops the loop before it touches mpv or the surface.
                if (closed) break

                val flags = mpvLib.mpv_render_context_update(handle)
                if (closed) break
                // When flags lack the frame bit, for example flags 0, the iteration skips without
                // acquiring a buffer.
                if ((flags and MPV_RENDER_UPDATE_FRAME) == 0L) continue

                val destination = config.acquire()
                val renderBuffer = destination ?: pool.view
                var published = false
                try {
                    val renderWrapper = wrappers[renderBuffer] ?: error(
                        "Required value was null."
                    )
                    // A negative result skips publishing. The continue still runs the finally
                    // block, which hands the buffer back through discard.
                    if (mpvLib.mpv_render_context_render(handle, renderWrapper.pointer) < 0) {
                        continue
                    }
                    if (closed || destination == null) {
                        continue
                    }
                    config.publish(destination)
                    published = true
                    frameFlow.tryEmit(Unit)
                } finally {
                    // Any buffer that was acquired but not published goes back to the surface,
                    // including after an exception or a cancellation.
                    if (destination != null && !published) {
                        config.discard(destination)
                    }
                }
            }
        }
    }
}
