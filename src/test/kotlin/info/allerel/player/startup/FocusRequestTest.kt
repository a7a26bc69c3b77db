package info.allerel.player.startup

import info.allerel.player.FocusRequest
import info.allerel.player.launcher.SingleInstanceLock
import info.allerel.player.logs.LauncherLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.File
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * A second launch touches <data>/launcher/focus-request and exits; the running child consumes the
 * file and emits a focus request that raises its window.
 */
class FocusRequestTest {

    @Test
    fun `a stale request is dropped at start and a fresh one reaches the running instance`() = runBlocking {
        val requestFile = File(LauncherLog.getLauncherDir(), "focus-request")
        requestFile.writeText("")
        requestFile.setLastModified(System.currentTimeMillis() - 60_000)

        FocusRequest.cleanupFocusRequest()
        assertFalse(requestFile.exists(), "a request older than 30 s is left from an earlier run")

        FocusRequest.touchFocusRequest()
        withTimeout(5_000) { FocusRequest.focusFlow.first() }
        assertFalse(requestFile.exists(), "the running instance consumes the request")
    }

    @Test
    fun `only one process holds the instance lock`() {
        assertTrue(SingleInstanceLock.tryAcquire())
        val java = File(System.getProperty("java.home"), "bin/java").path
        val second = ProcessBuilder(
            java, "-cp", System.getProperty("java.class.path"), LockProbe::class.java.name,
        ).inheritIO().start()
        // The probe exits 3 when it gets no lock, 0 when it does
        assertTrue(second.waitFor() == 3, "a second process must not get the lock")
    }
}

/**
 * A second process asking for the launcher's lock, as a second launch does.
 */
object LockProbe {
    @JvmStatic
    fun main(args: Array<String>) {
        kotlin.system.exitProcess(if (SingleInstanceLock.tryAcquire()) 0 else 3)
    }
}
