/*
 * trimMemory only runs the ThreadGuard check, and createJob returns a new VlcPlayer on every call.
 */
package info.allerel.player.vlc

import info.allerel.player.domain.player.MemoryTrimContract
import info.allerel.player.domain.player.Player2

class MemoryTrimService : MemoryTrimContract {
    override suspend fun trimMemory() {
        ThreadGuard.check()
    }

    override fun createJob(): Player2 = VlcPlayer()

}
