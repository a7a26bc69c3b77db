/*
 * Runs the program's full Koin setup (LoggingSetup.configure()) against a local content server.
 * The test points the settings at the server, clears stored tracks and the music download folder,
 * and fetches the object's configuration with ConfigUpdater. It then starts the session and waits
 * for music TrackStarted events. Passing requires that a track from the active stock_music
 * playlist was downloaded and played, that next moved to a different track, that stopping cleared
 * playbackActive, and that the log names the second file.
 */
package info.allerel.player.engine

import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.PlayerEvent
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.stubs.startContentServer
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.getDownloadDir
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The program's own Koin modules against the stand-in server: the object's configuration is
 * fetched, the current period's music is downloaded and plays through mpv.
 */
class ScheduledPlaybackTest {
    /**
     * Each test instance starts its own server, and tearDown stops it.
     */
    private val server = startContentServer()

    @AfterTest
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the current period's music downloads and plays, and next moves to another track`() = runBlocking {
        val koin = startKoin { modules(LoggingSetup.configure()) }.koin
        val code = "obj1"
        // configurationVersion 0 makes the update below fetch the configuration. playbackActive
        // starts false so the later assertion shows that startPlayback set it.
        koin.get<PlayerSettings>().apply {
            serverUrl = server.url
            region = server.state.region
            authToken = server.state.issueToken(code)
            configurationVersion = 0
            playbackActive = false
        }
        // Clearing the stored tracks and the download folder forces the music to be downloaded
        // again, which the localPath check depends on.
        koin.get<LocalConfigStore>().clearTracks()
        java.io.File(getDownloadDir(ContentType.MUSIC, false)).deleteRecursively()
        assertTrue(koin.get<ConfigUpdater>().update(code) is ApiResult.Success)
        val playlist = server.state.objects.getValue(code).playlists.first { it.active && it.type == "stock_music" }

        val player = koin.get<ScopeProvider>().resolve(code)
        val events = Channel<PlayerEvent>(Channel.UNLIMITED)
        // With UNDISPATCHED the collector subscribes before startPlayback runs, so no early event
        // is missed.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { player.observeEvents().collect { events.send(it) } }
        // The 60 s limit covers the download as well as playback. Events that are not a music
        // TrackStarted are skipped.
        suspend fun nextStart() = withTimeout(60_000) {
            var event = events.receive()
            while (event !is PlayerEvent.TrackStarted || event.track.contentType != ContentType.MUSIC) {
                event = events.receive()
            }
            event.track
        }

        player.startPlayback()
        val first = nextStart()
        assertTrue(first.id in playlist.trackIds)
        assertTrue(first.localPath.startsWith(getDownloadDir(ContentType.MUSIC, false)))
        assertTrue(koin.get<PlayerSettings>().playbackActive)

        player.switchContentType(ContentType.MUSIC)
        val second = nextStart()
        assertTrue(second.id in playlist.trackIds && second.id != first.id, "$first then $second of ${playlist.trackIds}")

        player.stopPlayback(StopReason.USER_ACTION)
        // the program's log names each file it played
        val log = koin.get<AppLogger>().getLogs().joinToString("\n")
        assertTrue("Начато воспроизведение трека: \n   $second ${second.localPath}" in log, log)
        assertTrue(!koin.get<PlayerSettings>().playbackActive)
        collector.cancel()
        // Clearing the scopes releases the object's session before tearDown stops Koin.
        koin.get<ScopeProvider>().clear()
    }
}
