/*
 * Appends text lines to files in a launcher folder under the app data directory, creating the
 * folder and file on demand.
 */
package info.allerel.player.logs

import info.allerel.player.utils.AppDataPaths
import java.io.File
import kotlin.io.appendText

object LauncherLog {

fun logError(message: String) {
    appendLine("error.log", message)
}

fun getLauncherDir(): File {
    val launcherDir = File(AppDataPaths.getDataDir(), "launcher")
    if (!launcherDir.exists()) {
        launcherDir.mkdirs()
    }
    return launcherDir
}

fun appendLine(fileName: String, line: String) {
    val logFile = File(getLauncherDir(), fileName)
    if (!logFile.exists()) {
        logFile.createNewFile()
    }
    // Each call reopens the file in append mode, so earlier lines are kept.
    logFile.appendText(line + "\n")
}
}
