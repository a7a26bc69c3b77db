package info.allerel.player.vlc

import info.allerel.player.utils.PlatformUtils

object MemoryTrimmer {

    private fun trimNativeHeap() {
        if (!PlatformUtils.PlatformInfo.instance().isLinux()) return
        try {
            LinuxCLibrary.instance()?.malloc_trim(0)
        } catch (e: Throwable) {
            // trimming is best effort; ignore when JNA or libc is unavailable
        }
    }

    fun releaseNativeMemory() {
        trimNativeHeap()
    }
}
