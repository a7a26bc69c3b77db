/*
 * A suspend function object that runs the given renderer's awaitShutdown.
 */
package info.allerel.player.mpv

internal class ShutdownCoroutine : suspend (FrameRenderer) -> Unit {
    override suspend fun invoke(renderer: FrameRenderer) {
        renderer.awaitShutdown()
    }
}
