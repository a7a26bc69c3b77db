package info.allerel.player.theme

import com.sun.jna.Native
import com.sun.jna.Pointer
import java.awt.Window

fun setDarkTitleBar(window: Window, isLight: Boolean) {
    runCatching {
        val hwnd = Native.getWindowPointer(window)
        val useDarkMode = intArrayOf(if (isLight) 0 else 1)
        // 20 and 19: the immersive dark mode attribute on newer and older Windows builds
        Dwmapi.instance.DwmSetWindowAttribute(hwnd!!, 20, useDarkMode, 4)
        Dwmapi.instance.DwmSetWindowAttribute(hwnd, 19, useDarkMode, 4)
        // 134 = WM_NCACTIVATE, toggled to make the title bar redraw
        User32.instance.SendMessageW(hwnd, 134, 0, 0)
        User32.instance.SendMessageW(hwnd, 134, 1, 0)
    }
}
