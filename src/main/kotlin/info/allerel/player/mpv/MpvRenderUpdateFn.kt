/*
 * Native render-update callback that receives the context pointer given at registration.
 */
package info.allerel.player.mpv

import com.sun.jna.Callback
import com.sun.jna.Pointer

fun interface MpvRenderUpdateFn : Callback {
    fun invoke(cbCtx: Pointer?)
}
