package info.allerel.player.startup

import info.allerel.player.launcher.AppSupervisor
import info.allerel.player.launcher.Logger
import info.allerel.player.logs.LauncherLog
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * The supervisor restarts a crashed child with --restarted, gives up after three crashes within
 * 30 s, and ends with the child when it exits cleanly. It ends its own process, so it runs in one.
 */
class SupervisorTest {

    private fun supervise(childScript: String, log: File): Int {
        val java = File(System.getProperty("java.home"), "bin/java").path
        return ProcessBuilder(
            java, "-cp", System.getProperty("java.class.path"), SupervisorRun::class.java.name,
            log.path, childScript,
        ).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor()
    }

    @Test
    fun `a child that keeps crashing is restarted with --restarted until three crashes in 30 s`() {
        val dir = Files.createTempDirectory("supervisor").toFile()
        val log = File(dir, "error.log")
        val calls = File(dir, "calls")
        val exit = supervise("echo \"\$*\" >> '${calls.path}'; exit 3", log)

        assertEquals(1, exit)
        assertEquals(listOf("", "--restarted", "--restarted"), calls.readLines())
        val text = log.readText()
        assertEquals(3, Regex("Application crashed with exit code: 3").findAll(text).count())
        assertTrue("Too many crashes" in text)
    }

    @Test
    fun `a clean exit of the child ends the supervisor without a restart`() {
        val dir = Files.createTempDirectory("supervisor").toFile()
        val calls = File(dir, "calls")
        val exit = supervise("echo run >> '${calls.path}'; exit 0", File(dir, "error.log"))

        assertEquals(0, exit)
        assertEquals(listOf("run"), calls.readLines())
    }
}

/**
 * Runs the program's supervisor over a shell child: args are the log file and the child's script.
 */
object SupervisorRun {
    @JvmStatic
    fun main(args: Array<String>) {
        LauncherLog.getLauncherDir()
        AppSupervisor(listOf("sh", "-c", args[1], "child"), Logger(File(args[0]))).supervise()
    }
}
