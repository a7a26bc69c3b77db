/*
 * Runs PlaybackStatsSender against a local content server to check that stored reports are sent
 * for one object code and deleted only once the server accepts them. Koin supplies the settings
 * and the store. The settings get the server URL and an issued token in their initializer, before
 * the sender is built. stop() cancels the sender's scope, closes Koin, stops the server and clears
 * the preferences node, in that order.
 */
package info.allerel.player.data

import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.progress.PlaybackStatsSender
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.Track
import info.allerel.player.stubs.ContentServer
import info.allerel.player.stubs.startContentServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.koin.dsl.koinApplication
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** Playback reports kept in reports.db and sent to the stand-in's /{id}/statistics. */
class StatisticsTest {

    /**
     * Each instance of the class starts its own server.
     */
    private val server: ContentServer = startContentServer()
    private val koin = koinApplication { modules(LoggingSetup.configure()) }.koin
    private val code = "obj2"
    /**
     * The token is issued for "obj2"; the server accepts reports for this code only with it.
     */
    private val token = server.state.issueToken(code)
    private val settings = koin.get<PlayerSettings>().apply {
        serverUrl = server.url
        authToken = token
    }
    private val store = koin.get<LocalConfigStore>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Both trailing dependencies are resolved from Koin by parameter type.
     */
    private val sender = PlaybackStatsSender(scope, store, koin.get(), koin.get())
    /**
     * A getter, so every read sees the server's current list for this code.
     */
    private val received get() = server.state.objects.getValue(code).statistics

    @AfterTest
    fun stop() {
        // Cancelling first stops any delayed send before the server goes away.
        scope.cancel()
        koin.close()
        server.stop()
        // the next test class starts from a fresh install's settings
        Preferences.userRoot().node("info/allerel/player").clear()
    }

    private fun report(id: String, objectCode: String = code) =
        PlaylistEntry(id, 101, "01.06.2025", "10:00:00", ContentType.MUSIC, 70, 2, objectCode, false)

    @Test
    fun `stored reports go in batches and are removed once the server took them`() = runBlocking {
        // Removes reports left in reports.db by earlier tests.
        store.deleteContents(store.getContents())
        val other = report("other", objectCode = "obj1")
        // 1001 reports for this code plus one for "obj1" make 1002 rows in all.
        store.insertContents((1..1001).map { report("s$it") } + other)

        // refused: everything stays stored and no longer marked as being sent
        settings.authToken = "refused"
        // With a token the server does not accept, the send fails.
        sender.flushReports(code)
        assertEquals(1002, store.getContents().size)
        // After the failure, the rows' in-progress flags are cleared again.
        assertTrue(store.getContents().none { it.inProgress })
        assertTrue(received.isEmpty())

        settings.authToken = token
        sender.flushReports(code)
        assertEquals(1001, received.size)
        assertEquals(101L, received.first().jsonObject["track_id"]!!.jsonPrimitive.long)
        // Only the other object's report is left, because a flush covers just the given code.
        assertEquals(listOf(other), store.getContents())
    }

    @Test
    fun `a played ad is reported after its delay`() = runBlocking {
        // The report is only scheduled here, and the next line waits for it.
        sender.scheduleReport(code, Track.empty(ContentType.ADS).copy(id = 107, shopId = 2), 80)
        // Polls every 100 ms for up to 10 s, because the report is sent later on the sender's
        // scope.
        withTimeout(10_000) { while (received.isEmpty()) delay(100) }
        assertEquals(107L, received.single().jsonObject["track_id"]!!.jsonPrimitive.long)
    }
}
