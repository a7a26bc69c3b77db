/*
 * Starts the player in one of two roles, chosen by command-line flags. With "--child" it runs
 * PlayerApp in this process. Otherwise it acts as a parent: it writes to an error log, exits if
 * SingleInstance.acquire() returns false, and closes any startup screen. It then builds a command
 * that starts the same program again with "--child" and hands it to ChildProcessRunner. The
 * command uses the packaged app launcher when one is found, and otherwise a java command built
 * from this JVM's settings.
 */
package info.allerel.player

import info.allerel.player.files.appDataDir
import info.allerel.player.launcher.ChildProcessRunner
import info.allerel.player.launcher.FileLogger
import info.allerel.player.launcher.SingleInstance
import java.io.File
import java.lang.management.ManagementFactory
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    // Only the spawned child passes "--child", so this branch never reaches the single-instance
    // check.
    if (args.contains("--child")) {
        PlayerApp().run(restarted = args.contains("--restarted"))
        return
    }

    val error = FileLogger(File(appDataDir(), "error.log"))

    // Another instance already runs; it has been asked to take focus
    if (!SingleInstance.acquire()) {
        error.log("Приложение уже запущено: передан focus-request работающему инстансу, выходим")
        MpvWindowManager.shutdown()
        closeStartupScreen()
        exitProcess(0)
    }

    if (startupScreenShown()) {
        closeStartupScreen()
    }
    val command = buildChildCommand()
    ChildProcessRunner(command, error).run()
}

private fun buildChildCommand(): List<String> {
    findPackagedLauncher()?.let { return listOf(it, "--child") }

    val javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"
    val classpath = System.getProperty("java.class.path")

    // Only these JVM options are passed on to the child process
    val inputArgs = ManagementFactory.getRuntimeMXBean().inputArguments.filter { arg ->
        arg.startsWith("-D") ||
                arg.startsWith("--add-opens") ||
                arg.startsWith("--add-modules") ||
                arg.startsWith("-splash:")
    }

    // The JVM options must come before the main class, and "--child" must come after it so that it
    // arrives as a program argument.
    return buildList {
        add(javaBin)
        add("-cp")
        add(classpath)
        addAll(inputArgs)
        add("info.allerel.player.LauncherKt")
        add("--child")
    }
}

private fun findPackagedLauncher(): String? {
    val javaHome = System.getProperty("java.home") ?: return null
    // For example, a java.home of "/Apps/X.app/Contents/runtime/Contents/Home" gives the root
    // "/Apps/X.app", and the first executable file in "/Apps/X.app/Contents/MacOS" is used.
    val marker = "/Contents/runtime/Contents/Home"
    if (javaHome.endsWith(marker)) {
        val appImageRoot = javaHome.removeSuffix(marker)
        val macos = File(appImageRoot, "Contents/MacOS").listFiles()
            ?.firstOrNull { it.isFile && it.canExecute() }
        if (macos != null) return macos.absolutePath
    }
    // If this property is unset, the result is null and buildChildCommand falls back to a java
    // command.
    return System.getProperty("jpackage.app-path")
}
