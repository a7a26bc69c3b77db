/*
 * Passes focus requests between processes through a marker file named focus-request in the
 * launcher directory. touchFocusRequest creates the file or refreshes its timestamp.
 * cleanupFocusRequest first drops a stale file, then starts a loop on an IO coroutine that deletes
 * the file each time it appears and emits Unit on focusFlow. Each call to cleanupFocusRequest
 * starts one more loop.
 */
package info.allerel.player

import info.allerel.player.logs.LauncherLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.io.File

object FocusRequest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * With replay = 1, a collector that subscribes later still receives the most recent request.
     */
    private val focusChannel = MutableSharedFlow<Unit>(replay = 1)
    val focusFlow: SharedFlow<Unit> = focusChannel
    fun touchFocusRequest() {
        runCatching {
            val requestFile = getRequestFile()
            // createNewFile leaves an existing file alone, so setLastModified is what resets its
            // age for the 30-second check.
            requestFile.createNewFile()
            requestFile.setLastModified(System.currentTimeMillis())
        }
    }
    fun cleanupFocusRequest() {
        val requestFile = getRequestFile()
        // A request file older than 30 seconds is removed
        runCatching {
            if (requestFile.exists()) {
                val lastModified = requestFile.lastModified()
                val now = System.currentTimeMillis()
                // Example: a file written 45 s ago gives 45,000 > 30,000 and is deleted, so no
                // focus event is emitted for it.
                if (now - lastModified > 30_000L) {
                    requestFile.delete()
                }
            }
        }
        // Poll every second; consuming a request file emits a focus event
        scope.launch {
            while (true) {
                delay(1000)
                if (!requestFile.exists()) continue
                // A failed delete counts as false, so only a request this process actually removed
                // emits an event.
                val deleted = runCatching {
                    requestFile.delete()
                }.getOrDefault(false)
                if (deleted) {
                    focusChannel.tryEmit(Unit)
                }
            }
        }
    }
    private fun getRequestFile() = File(LauncherLog.getLauncherDir(), "focus-request")
}
