/*
 * Runs the media screen end to end. Configuration comes from the local server, Koin is started
 * from LoggingSetup.configure(), and the object's session is resolved at construction. The view
 * model's state flow is awaited with predicates while the server's playlists are switched off step
 * by step. Each switch-off is followed by a configuration version bump and a ConfigUpdater fetch.
 * Video frames are rendered into a Skia target through the video handler's FrameSink. A separate
 * pure check shows buildScreenState picking photos when only the photo playlist has a downloaded
 * track.
 */
package info.allerel.player.media

import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.model.nativePlayer
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.PlaybackState
import info.allerel.player.models.PlaybackUnit
import info.allerel.player.models.Playlist
import info.allerel.player.models.Track
import info.allerel.player.mpv.FrameSink
import info.allerel.player.mpv.attach
import info.allerel.player.mpv.close
import info.allerel.player.stubs.ContentServer
import info.allerel.player.stubs.startContentServer
import info.allerel.player.ui.MediaScreenState
import info.allerel.player.ui.MediaScreenViewModel
import info.allerel.player.ui.SkiaRenderTarget
import info.allerel.player.ui.buildScreenState
import info.allerel.player.ui.isIdleState
import info.allerel.player.utils.getDataDir
import java.io.File
import kotlin.math.abs
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.skia.Bitmap
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The media screen as the program joins it: the stand-in's configuration with a video and a photo
 * playlist, the object's session (PlayerController, mpv, QueuePlayer), the media screen's view model
 * and the Skia render target that VideoScreen hands to mpv.
 */
class MediaScreenTest {
    private val server: ContentServer = startContentServer()
    /**
     * Koin, the settings and the session are all created when the test instance is built, which is
     * why stop() has to undo each of them.
     */
    private val koin = startKoin { modules(LoggingSetup.configure()) }.koin
    private val code = "obj1"
    private val settings = koin.get<PlayerSettings>().apply {
        serverUrl = server.url
        region = server.state.region
        authToken = server.state.issueToken(code)
        configurationVersion = 0
        currentPlayback = PlaybackObject.createDefault().copy(code = code)
        shuffleVideo = false
        shufflePhoto = false
        // A photoDuration of 2 matches the 1_700..3_500 ms window asserted for how long the first
        // photo stays on screen.
        photoDuration = 2
    }
    private val player = koin.get<ScopeProvider>().resolve(code)

    /**
     * The teardown order is: release sessions, reset settings, cancel the app scope, stop Koin and
     * only then stop the server.
     */
    @AfterTest
    fun stop() = runBlocking {
        koin.get<ScopeProvider>().clear()
        settings.reset()
        settings.currentPlayback = null
        koin.get<CoroutineScope>().cancel()
        stopKoin()
        server.stop()
    }

    /**
     * Waits for the first state that matches the predicate, for at most 30 s.
     */
    private suspend fun MediaScreenViewModel.await(predicate: (MediaScreenState) -> Boolean) =
        withTimeout(30_000) { state.first(predicate) }

    @Test
    fun `downloaded photos show while the video playlist is still downloading`() {
        fun playlist(type: ContentType, downloaded: Boolean) =
            Playlist.empty(type).copy(tracks = listOf(Track.empty(type).copy(isDownload = downloaded)))
        val units = mapOf(
            ContentType.VIDEO to PlaybackUnit.VideoUnit(playlist = playlist(ContentType.VIDEO, false)),
            ContentType.PHOTO to PlaybackUnit.PhotoUnit(playlist = playlist(ContentType.PHOTO, true)),
        )
        // The video track is not downloaded and the photo track is. The built state therefore
        // shows PHOTO rather than waiting on the video.
        assertEquals(ContentType.PHOTO, MediaScreenState().buildScreenState(PlaybackState(activeUnits = units)).contentType)
    }

    @Test
    fun `the screen shows the video's frames, then each photo for the photo duration`() = runBlocking {
        // Deleting the downloads folder makes the media download again for this test.
        File(getDataDir(), "downloads").deleteRecursively()
        assertTrue(koin.get<ConfigUpdater>().update(code) is ApiResult.Success)
        val screen = koin.get<MediaScreenViewModel>()

        player.startPlayback()
        val video = screen.await { it.contentType == ContentType.VIDEO && it.track.isDownload }
        assertEquals("Видео 1", video.track.name)

        // what VideoScreenNative and VideoScreen do: the session's video player renders into Skia buffers
        val sink = player.getVideoHandler().nativePlayer() as FrameSink
        val target = SkiaRenderTarget(160, 120)
        val renderer = sink.attach(target)
        // Five rendered frames are awaited so the target holds real video content before a pixel
        // is read.
        withTimeout(15_000) { renderer.frames.take(5).toList() }
        var pixel = 0
        // withImage must return true here for the test to pass. The colour is read at (4, 4) in
        // the bitmap.
        assertTrue(target.withImage { image -> pixel = Bitmap.makeFromImage(image).getColor(4, 4) })
        renderer.close()
        target.close()
        // the clip's background is (40, 90, 160)
        val (r, g, b) = listOf(16, 8, 0).map { pixel shr it and 0xFF }
        assertTrue(abs(r - 40) < 25 && abs(g - 90) < 25 && abs(b - 160) < 25, "pixel ${pixel.toUInt().toString(16)}")

        // the video playlist is switched off on the server: the period goes on with the photos
        val served = server.state.objects.getValue(code)
        // The playlist change and the configuration version bump happen under the server state's
        // lock. The bump is what makes the next update pick up the change.
        server.state.locked {
            served.playlists.filter { it.type == "video" }.forEach { it.active = false }
            served.configurationVersion++
        }
        assertTrue(koin.get<ConfigUpdater>().update(code) is ApiResult.Success)
        player.pause()
        val first = screen.await { it.contentType == ContentType.PHOTO && it.track.isDownload }
        val started = System.currentTimeMillis()
        // The elapsed time between the first photo appearing and the next one is the first photo's
        // display time.
        val second = screen.await { it.contentType == ContentType.PHOTO && it.track.id != first.track.id }
        val shown = System.currentTimeMillis() - started
        assertEquals(listOf("Фото 1", "Фото 2"), listOf(first.track.name, second.track.name))
        // the second photo was uploaded by the business itself: the screen shows its badge
        assertEquals(listOf(false, true), listOf(first.uploadByUser, second.uploadByUser))
        assertTrue(shown in 1_700..3_500, "the first photo stayed $shown ms")

        // no video or photo left: the screen goes back
        server.state.locked {
            served.playlists.filter { it.type == "photo" }.forEach { it.active = false }
            served.configurationVersion++
        }
        assertTrue(koin.get<ConfigUpdater>().update(code) is ApiResult.Success)
        player.pause()
        // With both media playlists inactive, the state's contentType becomes null and isIdleState
        // must be true.
        assertTrue(screen.await { it.contentType == null }.isIdleState)
    }
}
