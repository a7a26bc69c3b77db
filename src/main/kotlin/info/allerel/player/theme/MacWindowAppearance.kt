/*
 * Switches a macOS window between the light Aqua and the dark appearance by calling the
 * Objective-C runtime through JNA. The target window is picked from the shared NSApplication,
 * trying the key window first, then the main window, then the first entry in its window list. The
 * appearance is then looked up by name and applied on the main thread.
 */
package info.allerel.player.theme

import com.sun.jna.Function
import com.sun.jna.NativeLibrary
import java.awt.Window

fun setDarkAppearance(window: Window, isLight: Boolean) {
    // Any failure, such as the objc library being absent on another OS, is caught and leaves the
    // window unchanged.
    runCatching {
        val lib = NativeLibrary.getInstance("objc")
        val objcMsgSend = lib.getFunction("objc_msgSend")

        fun getObjcClass(name: String) = lib.getFunction("objc_getClass").invokeLong(arrayOf(name))
        fun getSelector(name: String) = lib.getFunction("sel_getUid").invokeLong(arrayOf(name))

        // Object pointers travel as Long values, and 0 stands for nil.
        fun invokeMessage(receiver: Long, selector: Long, vararg args: Any): Long =
            objcMsgSend.invokeLong(arrayOf(receiver, selector, *args))

        val nsApplication = getObjcClass("NSApplication")
        val sharedApplication = getSelector("sharedApplication")
        val app = invokeMessage(nsApplication, sharedApplication)

        // Prefer the key window, then the main window, then the first window the application owns
        val keyWindow =
            invokeMessage(app, getSelector("keyWindow")).takeIf { it != 0L }
                ?: invokeMessage(app, getSelector("mainWindow")).takeIf { it != 0L }
                ?: run {
                    val windowsArray = invokeMessage(app, getSelector("windows"))
                    // The count comes back as a Long, so the range and each index passed to
                    // objectAtIndex: are Long too.
                    val windowCount = invokeMessage(windowsArray, getSelector("count"))
                    (0 until windowCount).firstNotNullOfOrNull { index ->
                        val window = invokeMessage(windowsArray, getSelector("objectAtIndex:"), index)
                        // runCatching and run are inline, so the return below leaves
                        // setDarkAppearance entirely when no window is found.
                        window.takeIf { it != 0L }
                    } ?: return
                }

        val nsString = getObjcClass("NSString")
        val stringWithUTF8String = getSelector("stringWithUTF8String:")

        val appearanceName = if (isLight) "NSAppearanceNameAqua" else "NSAppearanceNameDarkAqua"

        val appearanceNameStr = invokeMessage(nsString, stringWithUTF8String, appearanceName)
        val nsAppearance = getObjcClass("NSAppearance")
        val appearanceNamed = getSelector("appearanceNamed:")
        val appearance = invokeMessage(nsAppearance, appearanceNamed, appearanceNameStr)

        val performSelectorOnMainThread = getSelector("performSelectorOnMainThread:withObject:waitUntilDone:")
        val setAppearance = getSelector("setAppearance:")

        // AppKit window changes belong on the main thread, and waitUntilDone is 0, so this call
        // returns before the appearance is applied.
        invokeMessage(keyWindow, performSelectorOnMainThread, setAppearance, appearance, 0L)
    }
}
