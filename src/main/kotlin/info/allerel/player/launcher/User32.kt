/*
 * JNA binding to the Windows user32 MessageBoxW function, loaded with Unicode options.
 */
package info.allerel.player.launcher

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.WString
import com.sun.jna.win32.StdCallLibrary
import com.sun.jna.win32.W32APIOptions

internal interface User32 : StdCallLibrary {
    fun MessageBoxW(
        hWnd: Pointer?,
        text: WString,
        caption: WString,
        type: Int,
    ): Int

    companion object {
        /**
         * Lazy, so user32 is loaded only the first time instance is read.
         */
        val instance: User32 by lazy { loadUser32() }

        private fun loadUser32(): User32 {
            return Native.load("user32", User32::class.java, W32APIOptions.UNICODE_OPTIONS)
        }
    }
}
