/*
 * Appends timestamped messages to a log.txt file under the storage root and reads or empties that
 * file on request. Plain, playback and error messages all share one append path, so the file holds
 * a single mixed stream. Each append runs in a coroutine on the injected scope, and a shared mutex
 * keeps appends and clears from overlapping.
 */
package info.allerel.player.cache

import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.StoragePaths
import info.allerel.player.utils.TimeUtils

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Logger implementation that appends timestamped messages to a text file.
 */
class FileLogger(private val scope: CoroutineScope) : AppLogger {
    private val logFile = File(StoragePaths.rootDir(), "log.txt")
    private val mutex = Mutex()

    override val filePath: String
        get() = getLogFilePath()

    fun getLogFilePath(): String = logFile.absolutePath

    override fun log(message: String) = logPlayback(message)

    override fun logPlayback(message: String) {
        // launch returns at once and the line is written later, so a read made straight after
        // logging may not contain it yet.
        scope.launch {
            mutex.withLock {
                // Opening FileWriter with append set to true keeps earlier lines, and use closes
                // the writer even if println throws.
                PrintWriter(FileWriter(logFile, true)).use { writer ->
                    val timestamp = TimeUtils.timestamp()
                    writer.println("$timestamp: $message")
                }
            }
        }
    }

    override fun logError(message: String) = logPlayback(message)

    override suspend fun getLogs(): List<String> = readLogLines()

    suspend fun readLogLines(): List<String> {
        return if (logFile.exists()) logFile.readLines() else emptyList()
    }

    override suspend fun clearLogs() = clearLog()

    suspend fun clearLog() {
        mutex.withLock {
            if (logFile.exists()) {
                // Writing an empty string truncates the file but keeps it, so later appends and
                // readLogLines find an existing, empty file.
                logFile.writeText("")
            }
        }
    }
}
