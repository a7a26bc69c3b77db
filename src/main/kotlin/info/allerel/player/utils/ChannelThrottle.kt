package info.allerel.player.utils

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.TimeSource

/**
 * Returns a channel that yields the same bytes at no more than bytesPerSecond on average, measured
 * from start, so a slow stretch is followed by an unthrottled burst.
 */
fun ByteReadChannel.throttle(
    bytesPerSecond: Long,
    scope: CoroutineScope
): ByteReadChannel {
    // Zero or negative rates disable throttling and hand back the source itself.
    if (bytesPerSecond <= 0) return this

    val output = ByteChannel(autoFlush = true)
    scope.launch {
        var failure: Throwable? = null
        try {
            val buffer = ByteArray(8192)
            val startMark = TimeSource.Monotonic.markNow()
            var totalBytes = 0L

            while (!this@throttle.isClosedForRead) {
                val bytesRead = this@throttle.readAvailable(buffer)
                if (bytesRead <= 0) break

                output.writeFully(buffer, 0, bytesRead)
                totalBytes += bytesRead

                // Calculate how long it SHOULD have taken to write this many bytes
                val expectedTimeMs = (totalBytes * 1000L) / bytesPerSecond
                val actualElapsedMs = startMark.elapsedNow().inWholeMilliseconds

                if (expectedTimeMs > actualElapsedMs) {
                    val sleepTime = expectedTimeMs - actualElapsedMs
                    delay(sleepTime)
                }
            }
            // A source cut off with an error ends the loop like a finished one; its cause is passed on.
            this@throttle.closedCause?.let { throw it }
        } catch (cause: Throwable) {
            failure = cause
            throw cause
        } finally {
            // Closing here ends the output even when the copy fails or the scope is cancelled, so
            // readers never hang; a failure is passed on to readers as the cause.
            val cause = failure
            if (cause != null) output.cancel(cause) else output.close()
        }
    }
    return output
}
