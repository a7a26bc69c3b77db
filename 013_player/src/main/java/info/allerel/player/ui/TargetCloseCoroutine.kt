package info.allerel.player.ui

import info.allerel.player.domain.playback.PlaybackState
import info.allerel.player.mpv.FrameEvent
import info.allerel.player.mpv.FrameSink
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Passes a pending frame event on to the playback state, then closes the render target.
internal class TargetCloseCoroutine(
    val event: Ref.ObjectRef<FrameEvent?>,
    val target: SkiaRenderTarget,
    private val playbackState: PlaybackState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A pending event is delivered before close frees the buffers. The cast throws if
        // playbackState is not a FrameSink.
        event.element?.let { frame -> (playbackState as FrameSink).onFrame(frame) }
        target.close()
    }
}
