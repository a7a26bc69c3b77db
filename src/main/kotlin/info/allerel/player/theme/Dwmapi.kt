package info.allerel.player.theme

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.win32.StdCallLibrary

interface Dwmapi : StdCallLibrary {
    fun DwmSetWindowAttribute(hwnd: Pointer, dwAttribute: Int, pvAttribute: IntArray, cbAttribute: Int): Int

    companion object {
        /**
         * The DLL is loaded on the first read of instance, not when the class initialises.
         */
        private val dwmapiLazy = lazy { Native.load("dwmapi", Dwmapi::class.java) }

        val instance: Dwmapi
            get() = dwmapiLazy.value
    }
}
