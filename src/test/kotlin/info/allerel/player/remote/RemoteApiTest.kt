/*
 * Exercises the repository and remote data source that Koin builds from the core, player-settings
 * and remote modules, against a content server started on loopback before each test. start()
 * launches the server, points the servers-list system property at it, empties a dedicated
 * Preferences node and builds an isolated Koin whose Settings are backed by that node; stop()
 * undoes each of these. signIn() makes the same calls as a real sign-in and leaves the base URL,
 * region, token and current object in the settings that later calls read. The download tests then
 * read the configuration, pick a domain and a music track, and check speed limiting, md5 checking
 * and cleanup after a cut connection.
 */
package info.allerel.player.remote

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import info.allerel.player.di.coreModule
import info.allerel.player.di.playerSettingsModule
import info.allerel.player.di.remoteModule
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.RemoteDataSource
import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Track
import info.allerel.player.stubs.ContentServer
import info.allerel.player.stubs.startContentServer
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlin.concurrent.thread

/** The client's HTTP implementation, wired by its Koin module, against the stand-in on loopback. */
class RemoteApiTest {

    private lateinit var server: ContentServer
    private lateinit var koin: Koin
    /**
     * A node of its own under the user root, so the tests' writes never mix with the node the
     * program reads; it is cleared both before and after each test.
     */
    private val node = Preferences.userRoot().node("allerel-test/remote")
    /**
     * Resolved on every access rather than stored, because koin is only assigned in start().
     */
    private val repository get() = koin.get<PlayerRepository>()
    private val settings get() = koin.get<PlayerSettings>()

    @BeforeTest
    fun start() {
        server = startContentServer()
        // Set before Koin is built, so the repository asks the local server for its server list.
        System.setProperty(AuthRepositoryImpl.SERVERS_URL_PROPERTY, server.serversUrl)
        node.clear()
        koin = koinApplication {
            // The extra module binds Settings to a PreferencesSettings over node, so everything
            // PlayerSettings writes lands in the node that start() and stop() clear.
            modules(coreModule, playerSettingsModule, remoteModule, module { single<Settings> { PreferencesSettings(node) } })
        }.koin
    }

    @AfterTest
    fun stop() {
        // Tear-down mirrors start() so the next test begins with no Koin, no server, no property
        // and an empty node.
        koin.close()
        server.stop()
        System.clearProperty(AuthRepositoryImpl.SERVERS_URL_PROPERTY)
        node.clear()
    }

    /** What sign-in does: the primary server from the list, the account's objects, the chosen one's token. */
    private suspend fun signIn(index: Int): List<PlaybackObject> {
        // getServers yields a pair whose second half is ignored; any failure result fails the test
        // here through assertIs.
        val (servers, _) = assertIs<ApiResult.Success<Pair<List<info.allerel.player.models.Server>, *>>>(repository.getServers()).value
        // first throws if no server is marked primary, which fails the test.
        val primary = servers.first { it.isPrimary }
        repository.setBaseUrl(primary.url)
        settings.region = primary.regionCode
        val objects = assertIs<ApiResult.Success<List<PlaybackObject>>>(repository.getPlaybackObjects("test", "test")).value
        // The token is issued for the chosen object's code only; the error test relies on that to
        // get 401002 for the other object.
        val token = assertIs<ApiResult.Success<String>>(repository.authenticate("test", "test", objects[index].code)).value
        settings.authToken = token
        settings.currentPlayback = objects[index]
        return objects
    }

    @Test
    fun signInGivesTheObjectsAndTheChosenObjectsConfiguration() = runBlocking {
        val objects = signIn(1)
        assertEquals(listOf("obj1", "obj2"), objects.map { it.code })

        val configuration = assertIs<ApiResult.Success<*>>(repository.getConfiguration(objects[1].code)).value
        assertIs<info.allerel.player.models.ConfigurationDto>(configuration)
        // Four content types and seven schedule entries are what the local server's configuration
        // for this object holds.
        assertEquals(setOf("music", "video", "photo", "clip"), configuration.content.map { it.type }.toSet())
        assertEquals(7, configuration.schedule.size)
    }

    @Test
    fun wrongPasswordAndForeignOrMissingTokenGiveTheServersError() = runBlocking {
        val objects = signIn(1)

        val wrongPassword = repository.getPlaybackObjects("test", "wrong")
        assertIs<ApiResult.Failure.PlaybackWarning>(wrongPassword)
        // The server's numeric error comes through unchanged inside a PlaybackWarning.
        assertEquals(401001, wrongPassword.code)

        // the token was issued to the second object only
        assertEquals(401002, assertIs<ApiResult.Failure>(repository.getConfigurationVersion(objects[0].code)).code)
        // With no token at all the same 401002 comes back, even for the object the token was
        // issued to.
        settings.authToken = null
        assertEquals(401002, assertIs<ApiResult.Failure>(repository.getConfigurationVersion(objects[1].code)).code)
    }

    @Test
    fun aDownloadKeepsToTheSpeedLimitAndIsKeptOnlyWhenItsMd5Matches(): Unit = runBlocking {
        val objects = signIn(0)
        val dir = Files.createTempDirectory("remote-test").toFile()
        val source = koin.get<RemoteDataSource>()

        // Re-reads the configuration on each call, so the second download sees the md5 the server
        // advertises at that moment.
        suspend fun download(): Pair<Result<Unit>, File> {
            val configuration = assertIs<ApiResult.Success<info.allerel.player.models.ConfigurationDto>>(
                repository.getConfiguration(objects[0].code)
            ).value
            // The data source downloads from settings.domain, so it has to be set before save.
            settings.domain = configuration.domains.first()
            val dto = configuration.content.first { it.type == "music" }.tracks.first()
            val file = File(dir, dto.path)
            // The track carries the server's id, path and md5, and localPath is where save writes
            // the file.
            val track = Track.empty(ContentType.MUSIC).copy(id = dto.id, path = dto.path, localPath = file.path, md5 = dto.md5)
            return source.save(track) to file
        }

        // 512 kbit/s is 64 KiB/s: the half-megabyte tone takes seconds
        settings.downloadSpeedLimit = DownloadSpeedLimit.KBPS_512
        val started = System.nanoTime()
        val (kept, file) = download()
        assertTrue(kept.isSuccess)
        // At 65 536 bytes a second, 0.8 s covers about 52 000 bytes, so any file well beyond that
        // size shows the limit was applied.
        assertTrue(System.nanoTime() - started > 800_000_000L)
        // Back to unlimited so the second, refused download is not slowed.
        settings.downloadSpeedLimit = DownloadSpeedLimit.UNLIMITED
        // The kept file has exactly as many bytes as the server served.
        assertEquals(server.state.tracks.first { it.type == "music" }.file.bytes.size.toLong(), file.length())

        file.delete()
        // The advertised md5 is changed so it no longer matches the served bytes, which makes save
        // refuse the file.
        server.state.tracks.first { it.type == "music" }.md5 = "0".repeat(32)
        val (refused, refusedFile) = download()
        assertTrue(refused.isFailure)
        // A refused download leaves nothing at the local path.
        assertFalse(refusedFile.exists())
        dir.deleteRecursively()
    }

    @Test
    fun aSpeedLimitedDownloadCutOffMidwayFailsAndLeavesNoFile(): Unit = runBlocking {
        val dir = Files.createTempDirectory("remote-cut").toFile()
        // a server that promises 200 000 bytes, sends a quarter and resets the connection while the limited download reads them
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            thread {
                socket.accept().use { client ->
                    client.getInputStream().read(ByteArray(8192))
                    client.getOutputStream().apply {
                        write("HTTP/1.1 200 OK\r\nContent-Length: 200000\r\n\r\n".toByteArray())
                        write(ByteArray(50_000))
                        flush()
                    }
                    // At 64 KiB a second the limited reader needs about 0.76 s for the 50 000
                    // bytes, so after 300 ms it is still reading when the connection goes.
                    Thread.sleep(300)
                    // Linger on with a timeout of 0 makes the close at the end of use send a reset
                    // instead of a normal end of stream.
                    client.setSoLinger(true, 0)
                }
            }
            // The raw socket becomes the domain the data source downloads from.
            settings.domain = "http://${socket.inetAddress.hostAddress}:${socket.localPort}/"
            settings.downloadSpeedLimit = DownloadSpeedLimit.KBPS_512
            val file = File(dir, "cut.wav")
            val result = koin.get<RemoteDataSource>().save(Track.empty(ContentType.MUSIC).copy(path = "cut.wav", localPath = file.path))
            assertTrue(result.isFailure)
            assertFalse(file.exists())
            // Neither the target nor a .tmp file beside it may remain after the failure.
            assertFalse(File("${file.path}.tmp").exists())
        }
        dir.deleteRecursively()
    }
}
