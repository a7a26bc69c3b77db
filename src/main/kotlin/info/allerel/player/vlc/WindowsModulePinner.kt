package info.allerel.player.vlc

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.WString
import com.sun.jna.ptr.PointerByReference
import com.sun.jna.win32.W32APIOptions

/**
 * Pins d3d11.dll / dxgi.dll / d3dcompiler_47.dll / mfplat.dll via
 * GetModuleHandleEx(GET_MODULE_HANDLE_EX_FLAG_PIN) so each module stays
 * loaded for the lifetime of the process.
 *
 * Call [pinModules] once at app startup. No-op on non-Windows; a failure
 * is reported to stderr.
 */
internal object WindowsModulePinner {
    // The loader reaches the pinner through this
    val instance: WindowsModulePinner get() = this

    private var pinned = false
    private val modules = listOf(
        "d3d11.dll",
        "dxgi.dll",
        "d3dcompiler_47.dll",
        "mfplat.dll",
    )

    @Synchronized
    fun pinModules() {
        if (pinned) return
        if (!info.allerel.player.utils.PlatformUtils.PlatformInfo.get().isWindows) { pinned = true; return }
        try {
            val k32 = Kernel32.getLibrary()
            for (name in modules) pinModule(k32, name)
        } catch (e: Throwable) {
            System.err.println(
                "WindowsModulePinner: failed to pin D3D runtime modules — VLC video playback may crash on Windows with D3D11.DLL_unloaded. Cause: " +
                    e.message
            )
        }
        pinned = true
    }

    private fun pinModule(k32: Kernel32, name: String) {
        val h = PointerByReference()
        // GET_MODULE_HANDLE_EX_FLAG_PIN = 0x00000001 — holds the module loaded
        // for lifetime of process so its native code never gets unloaded.
        val pinned = k32.GetModuleHandleExW(0x00000001, WString(name), h)
        if (!pinned) {
            // Not loaded yet — load it and then pin
            try {
                val hMod = k32.LoadLibraryW(WString(name))
                if (hMod != null) {
                    val ref = PointerByReference()
                    k32.GetModuleHandleExW(0x00000001, WString(name), ref)
                }
            } catch (_: Throwable) {}
        }
    }

    private interface Kernel32 : Library {
        fun GetModuleHandleExW(dwFlags: Int, lpModuleName: WString, phModule: PointerByReference): Boolean
        fun LoadLibraryW(lpLibFileName: WString): Pointer?

        companion object {
            private val library: Kernel32 =
                Native.load("Kernel32", Kernel32::class.java, W32APIOptions.DEFAULT_OPTIONS) as Kernel32

            fun getLibrary(): Kernel32 = library
        }
    }
}
