package info.allerel.player.shell

import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.UpdateFailure
import info.allerel.player.domain.UpdateManager
import info.allerel.player.domain.UpdateState
import info.allerel.player.stubs.startContentServer
import info.allerel.player.utils.computeMd5
import info.allerel.player.utils.getDataDir
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.dsl.koinApplication
import java.io.File
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The update manager as the program's Koin modules give it, against the stand-in's app_versions. */
class UpdateTest {

    private val server = startContentServer()
    /**
     * koinApplication isn't registered globally, so closing it in stop() is all the cleanup it
     * needs.
     */
    private val koin = koinApplication { modules(LoggingSetup.configure()) }.koin
    /**
     * Deleted at construction so a build left from an earlier run can't make the first check
     * report Ready instead of Available.
     */
    private val updates = File(getDataDir(), "downloads/update").also { it.deleteRecursively() }

    init {
        // Set before the UpdateManager is first resolved below.
        koin.get<PlayerSettings>().serverUrl = server.url
    }

    @AfterTest
    fun stop() {
        koin.close()
        server.stop()
        updates.deleteRecursively()
    }

    @Test
    fun `a newer build is found, downloaded and checked, and a damaged download is refused`() = runBlocking {
        val served = server.state.updates.getValue("Linux")

        val manager = koin.get<UpdateManager>()
        manager.check()
        assertEquals(UpdateState.Available("1.2.0"), manager.state.value)
        manager.download()
        // Waiting for either Ready or Error makes a failed download show up as a mismatch in the
        // assertion rather than as a timeout.
        assertEquals(UpdateState.Ready("1.2.0"), withTimeout(30_000) { manager.state.first { it is UpdateState.Ready || it is UpdateState.Error } })
        val file = File(updates, "2.deb")
        assertEquals(served.md5, computeMd5(file.path).getOrThrow())

        // A downloaded build is found again on the next check
        manager.check()
        // No download happens here: the file kept from the first download is enough for Ready.
        assertEquals(UpdateState.Ready("1.2.0"), manager.state.value)

        // The file on the server no longer matches its md5: the download is refused and nothing is kept
        updates.deleteRecursively()
        // Changes the first served byte in place, so the download must fail its md5 check against
        // the advertised value.
        served.bytes[0] = (served.bytes[0] + 1).toByte()
        // With the downloaded file deleted, this check has nothing on disk to report as Ready.
        manager.check()
        manager.download()
        assertEquals(
            UpdateState.Error(UpdateFailure.Md5Mismatch),
            withTimeout(30_000) { manager.state.first { it is UpdateState.Ready || it is UpdateState.Error } },
        )
        // listFiles gives null when the folder doesn't exist, so both a missing and an empty
        // folder pass.
        assertTrue(updates.listFiles().isNullOrEmpty())
    }
}
