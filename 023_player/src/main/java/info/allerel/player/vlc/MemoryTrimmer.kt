package info.allerel.player.vlc

import info.allerel.player.utils.OperatingSystem

object MemoryTrimmer {

    private fun trimNativeHeap() {
        if (!OperatingSystem.current().isLinux) return
        try {
            LinuxCLibrary.getLibrary()?.malloc_trim(0)
        } catch (e: Throwable) {
            // trimming is best effort; ignore when JNA or libc is unavailable
        }
    }

    fun releaseNativeMemory() {
        trimNativeHeap()
    }
}
