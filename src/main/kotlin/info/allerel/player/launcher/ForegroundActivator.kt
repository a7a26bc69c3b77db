package info.allerel.player.launcher

import com.sun.jna.Memory
import com.sun.jna.NativeLibrary
import info.allerel.player.utils.LaunchMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Calls ApplicationServices' `TransformProcessType` for the current process.
 */
object ForegroundActivator {
    /**
     * Makes the native call run at most once per process, even with concurrent callers.
     */
    private val transformed = AtomicBoolean(false)

    /**
     * No-op unless the current [LaunchMode] is a GUI one, no-op if already called;
     * failures of the native call are ignored.
     */
    fun promoteToForeground() {
        if (!LaunchMode.current().isGui) return
        // Set before the call, so a failed attempt is never retried.
        if (!transformed.compareAndSet(false, true)) return

        try {
            // TransformProcessType(psn, transformState)
            // - ProcessSerialNumber = { UInt32 highLongOfPSN; UInt32 lowLongOfPSN; } = { 0, 2 } (kCurrentProcess)
            // - transformState 4 = kProcessTransformToUIElementApplication
            NativeLibrary.getInstance("ApplicationServices")
                .getFunction("TransformProcessType")
                .invokeInt(
                    arrayOf(
                        Memory(8).apply {
                            // Both fields are written as 4-byte ints at offsets 0 and 4, filling
                            // the 8-byte struct.
                            setInt(0, 0)
                            setInt(4, 2)
                        },
                        4,
                    )
                )
        } catch (e: Throwable) {
            // Best-effort: failures of the native call are ignored.
        }
    }
}
