package info.allerel.player.audio

import info.allerel.player.domain.playback2.NativePlayerProvider
import info.allerel.player.models.AudioOutput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Watches the system's audio outputs: an idle native player of the engine is asked for its output
 * list every few seconds, and the list is handed on whenever it changes (a device plugged in or
 * out). The watch ends when the session releases the engine, so no poll reaches a released player.
 */
class AudioEngine(private val provider: NativePlayerProvider) {
    private val player = lazy { provider.getNativePlayer() }
    private val lock = Mutex()
    private var released = false

    fun observe(): Flow<List<AudioOutput>> = flow {
        while (true) {
            val outputs = lock.withLock { if (released) null else player.value.getAudioOutputs() } ?: break
            emit(outputs)
            delay(POLL_INTERVAL_MS)
        }
    }.distinctUntilChanged().flowOn(Dispatchers.IO)

    suspend fun release() = lock.withLock {
        released = true
        if (player.isInitialized()) player.value.release()
    }

    private companion object {
        const val POLL_INTERVAL_MS = 3_000L
    }
}
