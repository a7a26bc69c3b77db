package info.allerel.player.domain.player

import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.domain.playback2.NativePlayerProvider

/** A maker of native players under the names the VLC engine implements. */
interface MemoryTrimContract : NativePlayerProvider {
    suspend fun trimMemory()

    fun createJob(): Player2

    override suspend fun release() = trimMemory()

    override fun getNativePlayer(): NativePlayer = createJob()
}
