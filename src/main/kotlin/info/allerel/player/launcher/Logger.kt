/*
 * Writes timestamped launcher messages to standard error and appends them to a log file.
 */
package info.allerel.player.launcher

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Logger(private val logFile: File) {
    private val timestampFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    /**
     * The watchers call the logger as a function.
     */
    operator fun invoke(message: String) = log(message)

    fun log(message: String) {
        val timestamp = LocalDateTime.now().format(timestampFormat)
        val entry = "[$timestamp] $message"
        System.err.println(entry)
        // A failed append is only reported on standard error, so an Exception from the file write
        // never reaches the caller.
        try {
            logFile.appendText("$entry\n")
        } catch (e: Exception) {
            System.err.println("[$timestamp] Failed to append launcher log: ${e.javaClass.simpleName}: ${e.message}")
        }
    }
}
