/*
 * JNA binding that exposes the C library's setlocale function.
 */
package info.allerel.player.launcher

import com.sun.jna.Library
import com.sun.jna.Pointer

internal interface LibC : Library {
    fun setlocale(category: Int, locale: String): Pointer?
}
