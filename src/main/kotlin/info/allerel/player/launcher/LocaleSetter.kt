package info.allerel.player.launcher

import com.sun.jna.Native

/**
 * Thin wrapper around the C `setlocale(3)` entry point.
 */
internal object LocaleSetter {

    private val libC: LibC by lazy { loadLibC() }

    /**
     * The returned string is copied out of native memory straight away.
     */
    fun setLocale(category: Int, locale: String): String? =
        libC.setlocale(category, locale)?.getString(0)

    private fun loadLibC(): LibC {
        return Native.load("c", LibC::class.java)
    }
}
