package info.allerel.player.vlc

import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.domain.playback2.NativePlayerProvider

class MemoryTrimService : NativePlayerProvider {
    override suspend fun release() {
        VlcNativeLoader.discoverSuspend()
    }

    override fun getNativePlayer(): NativePlayer = VlcPlayer()

}
