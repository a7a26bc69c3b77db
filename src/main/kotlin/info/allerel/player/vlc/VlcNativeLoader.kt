/*
 * Runs VLC native-library discovery at most once and shares its Boolean result between a
 * suspending and a blocking entry point. Both race on loadStarted: the winner runs discovery, pins
 * Windows modules, then completes loadResult, and every later caller reads or waits on loadResult.
 */
package info.allerel.player.vlc

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery

// Discovers the native VLC libraries once per process; later callers wait
// for the result of the first discovery.
object VlcNativeLoader {
    private val loadResult = CompletableDeferred<Boolean>()
    private val loadStarted = AtomicBoolean(false)

    suspend fun discoverSuspend(): Boolean {
        if (loadStarted.compareAndSet(false, true)) {
            val result = withContext(Dispatchers.IO) {
                NativeDiscovery(
                    MacNativeDiscovery(),
                    ResourcesDiscovery(),
                    LinuxNativeDiscovery()
                ).discover()
            }
            WindowsModulePinner.instance.pinModules()
            loadResult.complete(result)
            return result
        }
        // Callers that lose the race suspend until the winner completes the result.
        return loadResult.await()
    }

    fun discoverBlocking() {
        // Fast path once a result exists, skipping the flag check.
        if (loadResult.isCompleted) return
        if (loadStarted.compareAndSet(false, true)) {
            val result = NativeDiscovery(
                MacNativeDiscovery(),
                ResourcesDiscovery(),
                LinuxNativeDiscovery()
            ).discover()
            WindowsModulePinner.instance.pinModules()
            loadResult.complete(result)
        } else {
            // Blocks this thread until the winning caller finishes discovery.
            runBlocking { loadResult.await() }
        }
    }

}
