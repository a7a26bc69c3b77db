package info.allerel.player.mpv

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Owns one replaceable resource and closes it under a mutex.
 *
 * `replaceValue` only closes the resource when it is the same instance as the current one.
 */
internal class ResourceHolder<T>(
    private val closeAndJoin: suspend (T) -> Unit,
) {
    private val mutex = Mutex()
    private var current: T? = null

    /** Closes and awaits any active resource before installing the replacement. */
    suspend fun getOrCreate(create: () -> T): T = mutex.withLock {
        // Any existing resource is closed first, so this never hands back the previous instance.
        closeCurrent()
        create().also { current = it }
    }

    /** Closes and awaits only the resource previously returned by the same holder. */
    suspend fun replaceValue(value: T) {
        mutex.withLock {
            if (current === value) closeCurrent()
        }
    }

    /** Safe to call repeatedly or before the first resource has been created. */
    suspend fun closeAndJoin() = close()

    suspend fun close() {
        mutex.withLock {
            closeCurrent()
        }
    }

    private suspend fun closeCurrent() {
        val active = current ?: return
        // Closing runs even if the caller is cancelled, so a resource is never left half-closed
        // while still recorded as current.
        withContext(NonCancellable) {
            closeAndJoin(active)
        }
        // Cleared only after closing succeeds; if closeAndJoin throws, the resource stays current
        // and a later close retries it.
        current = null
    }
}
