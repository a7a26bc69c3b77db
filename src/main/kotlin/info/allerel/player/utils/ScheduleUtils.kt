package info.allerel.player.utils

import info.allerel.player.models.ContentType

/** The clock the schedule and its timers read. */
object TimeUtils {
    fun currentMillis(): Long = currentTimeMillis()

    fun now(): Long = currentTimeMillis()

    fun currentTime(): Long = currentTimeMillis()

    /** Now as the log stamps its lines. */
    fun timestamp(): String = currentDateTime()
}

/** A duration for the log. */
object DurationFormatter {
    fun format(milliseconds: Long): String = formatDuration(milliseconds)
}

/** A date and a time of day of the configuration as a moment. */
object TimeParser {
    fun parseTimestamp(date: String, time: String): Long = parseToMillis(date, time)
}

/** A date and a time of day of the configuration as a moment; an end time of 00:00 is the next midnight. */
object DateTimeUtils {
    fun parse(date: String, time: String, isEndDate: Boolean = false): Long = parseToMillis(date, time, isEndDate)
}

/** The downloads' folders and files. */
object FileUtils {
    fun dirFor(type: ContentType, external: Boolean): String = StoragePaths.getDirectory(type, external)

    fun listFiles(directory: String): List<String> = StoragePaths.getFileNames(directory)

    suspend fun delete(path: String): Boolean = deleteFile(path)

    fun exists(path: String): Boolean = fileExists(path)
}

/** A content type's download folder, and the files in it. */
object ContentLabels {
    fun label(type: ContentType, external: Boolean): String = StoragePaths.getDirectory(type, external)

    fun load(directory: String): List<String> = StoragePaths.getFileNames(directory)
}
