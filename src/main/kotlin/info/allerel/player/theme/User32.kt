/*
 * Binds user32's SendMessageW through JNA; the DLL loads on the first read of instance, and later
 * reads reuse that proxy.
 */
package info.allerel.player.theme

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.win32.StdCallLibrary

interface User32 : StdCallLibrary {
    fun SendMessageW(hWnd: Pointer, msg: Int, wParam: Int, lParam: Int): Int

    companion object {
        private val user32Lazy = lazy { Native.load("user32", User32::class.java) }

        val instance: User32
            get() = user32Lazy.value
    }
}
