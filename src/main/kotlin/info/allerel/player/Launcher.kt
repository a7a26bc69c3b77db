package info.allerel.player

import info.allerel.player.launcher.AppSupervisor
import info.allerel.player.launcher.ForegroundActivator
import info.allerel.player.launcher.MpvLocaleGuard
import info.allerel.player.launcher.SingleInstanceLock
import info.allerel.player.launcher.StartupCompatibilityChecker

import java.io.File
import java.lang.management.ManagementFactory
import kotlin.system.exitProcess

/**
 * The same entry point serves both roles: the parent supervises, and the process started with
 * "--child" runs the application.
 */
fun main(args: Array<String>) {
    if (args.contains("--child")) {
        // Applied before the compatibility check and bootstrap so that everything after it already
        // runs with the numeric locale in place.
        MpvLocaleGuard.applyNumericLocale()

        // Если окружение не проходит проверку совместимости, завершаем дочерний процесс
        // с кодом выхода, соответствующим найденной проблеме.
        StartupCompatibilityChecker.check()?.let { failure ->
            System.err.println("Startup compatibility check failed [${failure.issue.label}]")
            failure.technicalDetails?.let { System.err.println("Compatibility details: $it") }
            failure.cause?.printStackTrace(System.err)
            // The child's exit code carries the detected issue, so different failures end with
            // different codes.
            exitProcess(failure.issue.exitCode)
        }

        // Дочерний процесс
        AppBootstrap().start(args.contains("--restarted"))
    } else {
        // Родительский процесс
        val errorLog = info.allerel.player.launcher.Logger(
            java.io.File(
                info.allerel.player.logs.LauncherLog.getLauncherDir(),
                "error.log",
            )
        )

        // Only the holder of the lock goes on to supervise; a second launch just signals the
        // running instance and exits with code 0.
        if (!SingleInstanceLock.tryAcquire()) {
            // Уже запущен другой экземпляр: передаём ему запрос фокуса и выходим.
            errorLog.log("Приложение уже запущено: передан focus-request работающему инстансу, выходим")
            FocusRequest.touchFocusRequest()
            // The splash is closed here because this process never starts a window that would hide
            // it.
            SplashUtils.hideSplash()
            exitProcess(0)
        }

        // При запуске со сворачиванием в трей splash закрываем сами.
        if (SplashUtils.isMinimizeToTray()) {
            SplashUtils.hideSplash()
            // With minimize-to-tray no window appears to take focus, so the splash is closed and
            // the process is promoted to the foreground here.
            ForegroundActivator.promoteToForeground()
        }

        AppSupervisor(buildRelaunchCommand(), errorLog).supervise()
    }
}

/**
 * Собирает команду запуска дочернего процесса: упакованный launcher приложения, если он
 * найден, иначе текущая `java` с classpath и частью JVM-параметров текущего процесса.
 */
private fun buildRelaunchCommand(): List<String> {
    // A packaged launcher gets only "--child", because the packaging supplies its own JVM options.
    findAppLauncher()?.let { return listOf(it, "--child") }

    val javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"
    val classPath = System.getProperty("java.class.path")

    // Переносим системные свойства, --add-opens/--add-modules и параметр splash.
    val vmOptions = ManagementFactory.getRuntimeMXBean().inputArguments.filter { arg ->
        arg.startsWith("-D") ||
            arg.startsWith("--add-opens") ||
            arg.startsWith("--add-modules") ||
            arg.startsWith("-splash:")
    }

    // The entry class is the top-level file class of Launcher.kt, so renaming that file changes
    // this name.
    return listOf(javaBin, "-cp", classPath) + vmOptions +
        listOf("info.allerel.player.LauncherKt", "--child")
}

/**
 * Ищет исполняемый файл упакованного launcher'а приложения. Возвращает путь к нему
 * или `null`, если launcher не найден.
 */
private fun findAppLauncher(): String? {
    // macOS-бандл: runtime лежит в Contents/runtime, launcher — в Contents/MacOS.
    val javaHome = System.getProperty("java.home") ?: return null
    val androidStudioRuntimeDir = "/Contents/runtime/Contents/Home"
    // Only a Java home ending in exactly this suffix counts as a bundle; any other layout falls
    // through to jpackage.app-path.
    if (javaHome.endsWith(androidStudioRuntimeDir)) {
        val contentsDir = javaHome.removeSuffix(androidStudioRuntimeDir)
        val macOSDir = File(contentsDir, "Contents/MacOS")
        // The first executable regular file in Contents/MacOS is taken; if the directory cannot be
        // listed, the lookup falls through.
        macOSDir.listFiles()?.firstOrNull { f -> f.isFile && f.canExecute() }?.let { return it.absolutePath }
    }

    // Иначе путь к launcher'у, который выставляет jpackage.
    return System.getProperty("jpackage.app-path")
}
