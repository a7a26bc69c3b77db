/*
 * Shows a video full-screen by letting the native player render into an offscreen Skia target
 * sized to the view, then drawing that target onto a canvas. The measured size feeds a debounced
 * video format. Each format creates a render target that is attached to the player, and every
 * frame the player emits bumps a counter that makes the canvas redraw. Tapping anywhere calls
 * onPopBackStack.
 */
package info.allerel.player.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

import info.allerel.player.domain.model.PhotoFile
import info.allerel.player.domain.model.nativePlayer
import info.allerel.player.mpv.FrameEvent
import info.allerel.player.mpv.FrameSink
import info.allerel.player.mpv.VideoFormat
import info.allerel.player.mpv.attach
import info.allerel.player.mpv.close
import info.allerel.player.mpv.videoFormatOf
import info.allerel.player.ui.components.UploadByUserView

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.jetbrains.skia.Rect

@Composable
fun VideoScreen(
    appPlayer: PhotoFile,
    state: ScreenState,
    onPopBackStack: () -> Unit,
) {
    // The player is remembered per PhotoFile and must implement FrameSink, otherwise composition
    // fails with this error.
    val mediaPlayer = remember(appPlayer) { appPlayer.nativePlayer() } as? FrameSink
        ?: error("NativePlayer on VideoScreen in SourceSet \"desktopMpvMain\" must be MpvAppPlayer!")

    var size by remember { mutableStateOf(IntSize.Zero) }
    var videoFormat by remember(mediaPlayer) { mutableStateOf<VideoFormat?>(null) }
    var frame by remember(mediaPlayer) { mutableStateOf<SkiaRenderTarget?>(null) }
    var framesRendered by remember(mediaPlayer) { mutableLongStateOf(0L) }

    LaunchedEffect(mediaPlayer, size) {
        // If videoFormatOf returns null for the measured size, the current format is kept.
        val newFormat = videoFormatOf(size.width, size.height) ?: return@LaunchedEffect
        if (newFormat == videoFormat) return@LaunchedEffect
        // Debounce resizes while a format is already active
        if (videoFormat != null) {
            // The first format applies at once. After that, a new size within 150 ms restarts this
            // effect and cancels the delay, so only the last size in a burst of resizes is
            // applied.
            delay(150L)
        }
        videoFormat = newFormat
    }
    // A format change cancels the previous run, so its finally block releases the old target
    // before this run attaches a new one.
    LaunchedEffect(mediaPlayer, videoFormat) {
        val target = videoFormat ?: return@LaunchedEffect
        val currentFrame = SkiaRenderTarget(
            width = target.width,
            height = target.height,
        )
        frame = currentFrame
        framesRendered = 0L
        var frameEvent: FrameEvent? = null
        try {
            val event = mediaPlayer.attach(currentFrame)
            frameEvent = event
            event.frames
                .collect {
                    framesRendered++
                }
        } finally {
            // The identity check keeps a newer run's target and counter from being cleared by this
            // older run.
            if (frame === currentFrame) {
                frame = null
                framesRendered = 0L
            }
            // NonCancellable lets the suspending close calls finish even though this coroutine is
            // being cancelled; the event is closed before the target it writes into.
            withContext(NonCancellable) {
                frameEvent?.close()
                currentFrame.close()
            }
        }
    }

    // Zero-sized and unchanged layouts are ignored, so size stays Zero until the box is actually
    // laid out.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { if (it.width > 0 && it.height > 0 && it != size) size = it }
            .background(Color.Black)
            .clickable(onClick = onPopBackStack),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Reading the counter here subscribes the draw phase to it, so each new frame redraws
            // even though the frame reference is unchanged.
            framesRendered
            frame?.withImage { image ->
                drawIntoCanvas { canvas ->
                    val skiaCanvas = canvas.nativeCanvas
                    // The image is scaled to fill the whole canvas.
                    skiaCanvas.drawImageRect(
                        image, Rect.makeWH(this.size.width, this.size.height)
                    )
                }
            }
        }
        if (state.uploadByUser) UploadByUserView()
    }
}
