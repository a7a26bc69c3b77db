/*
 * Two suspending hooks: one turns a surface into an optional renderer, the other reports renderer
 * state.
 */
package info.allerel.player.mpv

interface MpvEventHandler {
    suspend fun handleEvent(renderer: FrameSurface): FrameRenderer?

    suspend fun notifyState(renderer: FrameRenderer)
}
