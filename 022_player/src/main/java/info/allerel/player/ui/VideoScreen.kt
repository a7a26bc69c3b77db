/*
 * Plays the current track's video in one of two ways. In the callback way, vlcj frames are drawn
 * as a Compose image. In the embedded way, a native VLC component sits in a SwingPanel, with a
 * transparent always-on-top window over it for clicks and the controls bar. VideoScreen builds the
 * component once. Effects then start playback on track changes, stop it when the id is -1, and
 * forward each command from the session. On dispose they stop and release the player. Every player
 * call shown goes through vlcPlayer() on the dispatcher named "VlcNativeDispatcher".
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.SwingPanel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState

import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.playback.PlaybackSession
import info.allerel.player.ui.controls.ControlsBar
import info.allerel.player.utils.OutputList
import info.allerel.player.utils.SettingsStore
import info.allerel.player.vlc.VlcLoader

import java.awt.Component
import java.awt.image.BufferedImage
import java.awt.image.DataBufferInt
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.compose.koinInject
import org.koin.core.qualifier.named

import uk.co.caprica.vlcj.factory.MediaPlayerFactory
import uk.co.caprica.vlcj.player.base.MediaPlayer
import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent
import uk.co.caprica.vlcj.player.component.EmbeddedMediaPlayerComponent
import uk.co.caprica.vlcj.player.component.InputEvents
import uk.co.caprica.vlcj.player.component.MediaPlayerComponent
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallbackAdapter
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.RenderCallbackAdapter
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.format.RV32BufferFormat

@Composable
fun VideoScreen(
    appPlayer: PlaybackSession,
    state: MediaScreenState,
    onPopBackStack: () -> Unit
) {
    // Read once inside remember, so a changed setting takes effect only when this screen enters
    // composition again.
    val preferCallback = remember { SettingsStore.settings.preferCallbackRenderer }

    // Starts as a 1x1 placeholder. getBufferFormat swaps in a frame-sized image whenever VLC
    // reports the source size, and onDisplay reads whichever image is current at that moment.
    val imageAtomicRef = remember { AtomicReference(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)) }
    val imageBitmap = remember { mutableStateOf<ImageBitmap?>(null) }

    val videoComponent: Component = remember {
        VlcLoader.ensure()
        if (preferCallback) {
            val renderCallback = object : RenderCallbackAdapter() {
                // The buffer argument is not used, because VLC already wrote the frame into the
                // current image's int array. The image is converted to a new ImageBitmap and put
                // into state, which recomposes the Image below.
                override fun onDisplay(mediaPlayer: MediaPlayer, buffer: IntArray) {
                    imageBitmap.value = imageAtomicRef.get().toComposeImageBitmap()
                }
            }
            val formatCallback = object : BufferFormatCallbackAdapter() {
                override fun getBufferFormat(sourceWidth: Int, sourceHeight: Int): RV32BufferFormat {
                    val fmt = RV32BufferFormat(sourceWidth, sourceHeight)
                    // TYPE_INT_RGB is backed by a DataBufferInt with one int per pixel, so a
                    // 1920x1080 source gives an array of 2,073,600 ints, matching RV32's 4 bytes
                    // per pixel.
                    val image = BufferedImage(sourceWidth, sourceHeight, BufferedImage.TYPE_INT_RGB)
                    imageAtomicRef.set(image)
                    // VLC пишет кадры прямо в пиксели текущего изображения
                    val buffer = (image.raster.dataBuffer as DataBufferInt).data
                    // The render callback must receive the new array here, before frames of the
                    // new size arrive, or VLC would keep writing into the previous image's pixels.
                    renderCallback.setBuffer(buffer)
                    return fmt
                }
            }
            // Native input events are disabled, so in this path a click reaches only the Compose
            // Box's clickable.
            CallbackMediaPlayerComponent(
                MediaPlayerFactory(),
                null,
                InputEvents.DISABLE_NATIVE,
                true,
                renderCallback,
                formatCallback,
                null
            )
        } else {
            EmbeddedMediaPlayerComponent()
        }
    }

    val db = koinInject<PlaylistRepository>()
    val appScope = koinInject<CoroutineScope>()
    val vlcDispatcher = koinInject<CoroutineDispatcher>(qualifier = named("VlcNativeDispatcher"))

    val outputList = remember { OutputList.get() }
    // Keyed on db.getOutput(), so a different saved output recomputes the value. With nothing
    // saved, the first entry of OutputList is used.
    val currentOutput = remember(db.getOutput()) {
        val saved = db.getOutput()
        saved ?: outputList[0]
    }
    // The chosen output's bounds give the position and size of the transparent overlay window, so
    // it lies over the same area as the video.
    val windowState = rememberWindowState(
        position = WindowPosition(currentOutput.bounds.x.dp, currentOutput.bounds.y.dp),
        size = DpSize(currentOutput.bounds.width.dp, currentOutput.bounds.height.dp)
    )

    // Only the embedded component gets a click handler that calls onPopBackStack. onDispose
    // detaches it when the effect leaves composition.
    if (!preferCallback) {
        DisposableEffect(videoComponent) {
            val clickHandler = PlayerClickHandler.attach(videoComponent as MediaPlayerComponent)
            clickHandler.onClick(onPopBackStack)
            onDispose { clickHandler.detach() }
        }
    }

    // Keyed on both id and local path, so playback restarts when either changes. An empty path
    // skips play.
    LaunchedEffect(state.track.id, state.track.localPath) {
        val path = state.track.localPath
        if (path.isNotEmpty()) {
            withContext(vlcDispatcher) {
                appPlayer.play(videoComponent.vlcPlayer(), path)
            }
        }
    }

    LaunchedEffect(state.track.id) {
        // An id of -1 only stops playback; the player is not released, so a later track can still
        // use it.
        if (state.track.id == -1L) {
            withContext(vlcDispatcher) {
                videoComponent.vlcPlayer().controls().stop()
            }
        }
    }

    // collect suspends for the effect's whole life. Each command is applied in arrival order on
    // the VLC dispatcher. Collection is cancelled when the screen leaves or appPlayer changes.
    LaunchedEffect(appPlayer) {
        appPlayer.commands.collect { command ->
            withContext(vlcDispatcher) {
                command.applyTo(videoComponent.vlcPlayer())
            }
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // Launched on the injected appScope rather than a composition scope, so the stop and
            // release still run after this screen is gone.
            appScope.launch(vlcDispatcher) {
                videoComponent.vlcPlayer().controls().stop()
                when (videoComponent) {
                    is CallbackMediaPlayerComponent -> {
                        // The callback component was built with its own MediaPlayerFactory. That
                        // factory is fetched before the component is released and is released
                        // after it. The embedded component is released on its own.
                        val factory = videoComponent.mediaPlayerFactory()
                        videoComponent.release()
                        factory.release()
                    }
                    is EmbeddedMediaPlayerComponent -> videoComponent.release()
                }
            }
        }
    }

    if (preferCallback) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black).clickable { onPopBackStack() },
            contentAlignment = Alignment.Center
        ) {
            val bmp = imageBitmap.value
            if (bmp != null) {
                androidx.compose.foundation.Image(
                    bitmap = bmp,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }

            // ControlsBar is drawn over the frame only while the cursor is on the play bar.
            if (state.isCursorOnPlayBar) ControlsBar()
        }
    } else {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            SwingPanel(
                background = Color.Black,
                modifier = Modifier.fillMaxSize(),
                factory = {
                    videoComponent
                }
            )
        }

        // Прозрачное окно поверх видео: клики и панель управления
        Window(
            onCloseRequest = {},
            state = windowState,
            undecorated = true,
            transparent = true,
            resizable = false,
            focusable = true,
            alwaysOnTop = true
        ) {
            // A click anywhere on the overlay calls onPopBackStack. onCloseRequest does nothing,
            // so this window is removed only when VideoScreen leaves composition.
            Box(Modifier.fillMaxSize().clickable(onClick = onPopBackStack)) {
                if (state.isCursorOnPlayBar) ControlsBar()
            }
        }
    }
}

/**
 * Both supported component types return an EmbeddedMediaPlayer from mediaPlayer(). Any other
 * Component makes error() throw IllegalStateException.
 */
private fun Component.vlcPlayer(): EmbeddedMediaPlayer = when (this) {
    is CallbackMediaPlayerComponent -> mediaPlayer()
    is EmbeddedMediaPlayerComponent -> mediaPlayer()
    else -> error("vlcPlayer() поддерживает только CallbackMediaPlayerComponent и EmbeddedMediaPlayerComponent")
}
