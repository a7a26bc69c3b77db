/*
 * JNA binding to the C library's malloc_trim, loaded once when the companion initialises; both
 * accessors return that same instance, which is null if loading threw.
 */
package info.allerel.player.vlc

import com.sun.jna.Library
import com.sun.jna.Native

internal interface LinuxCLibrary : Library {
    fun malloc_trim(pad: Int): Int

    companion object {
        // null when libc cannot be loaded on this system
        private val library: LinuxCLibrary? = try {
            Native.load("c", LinuxCLibrary::class.java)
        } catch (_: Throwable) {
            null
        }

        fun getLibrary(): LinuxCLibrary? = library

        fun instance(): LinuxCLibrary? = getLibrary()
    }
}
