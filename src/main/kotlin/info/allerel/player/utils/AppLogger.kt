package info.allerel.player.utils

import kotlinx.serialization.Serializable

/**
 * Interface for logging information to a file.
 * Provides methods for logging playback information, errors, and general logs.
 */
interface AppLogger {

    /**
     * Serializable so a category can be encoded with kotlinx.serialization.
     */
    @Serializable
    enum class Type {
        PLAYBACK,
        ERROR,
        COMMON
    }

    /**
     * Path to the log file where entries are stored.
     */
    val filePath: String

    /**
     * Logs playback-related information.
     *
     * @param message The playback log message.
     */
    fun logPlayback(message: String)

    /**
     * Logs error information.
     *
     * @param message The error log message.
     */
    fun logError(message: String)

    /**
     * Logs general information.
     *
     * @param message The general log message.
     */
    fun log(message: String)

    /**
     * Other names the program logs by: info and debug are general logs, error is an error log.
     */
    fun info(message: String) = log(message)

    fun debug(message: String) = log(message)

    fun error(message: String) = logError(message)

    /**
     * Retrieves a list of all recorded log entries.
     *
     * @return List of log entries as strings.
     */
    suspend fun getLogs(): List<String>

    /**
     * Clears all log entries from the log file.
     */
    suspend fun clearLogs()

    /**
     * An empty companion lets extension members be declared on AppLogger.Companion and called as
     * AppLogger.name.
     */
    companion object
}
