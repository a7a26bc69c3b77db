/*
 * Formats the current local time and durations as zero-padded strings, and parses a day-first date
 * plus an HH:mm time into epoch millis. formatNow reads the system clock in the system default
 * zone and passes the LocalDateTime to a private formatter chosen by DateFormat.
 */
package info.allerel.player.utils

import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

fun currentDateTime(): String = formatNow(DateFormat.DATE_TIME)
fun currentTime(): String = formatNow(DateFormat.TIME)
fun currentDate(): String = formatNow(DateFormat.DATE)

/**
 * Leftover millis are dropped and hours are not capped at 24, e.g. 90061000 ms gives 90061 s and
 * prints 25:01:01.
 */
fun formatDuration(milliseconds: Long): String {
    val totalSeconds = milliseconds / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val secs = totalSeconds % 60
    return "${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}:${secs.toString().padStart(2, '0')}"
}

fun formatNow(format: DateFormat): String =
    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        .format(format)

/**
 * Fields are padded to two digits by hand rather than read from each format's pattern, e.g. day 3,
 * hour 9 and minute 5 print as 03, 09 and 05; the year is not padded.
 */
private fun LocalDateTime.format(format: DateFormat): String = when (format) {
    DateFormat.DATE_TIME -> "${day.toString().padStart(2, '0')}.${
        month.number.toString().padStart(2, '0')
    }.${year} ${
        hour.toString().padStart(2, '0')
    }:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"

    DateFormat.TIME -> "${hour.toString().padStart(2, '0')}:${
        minute.toString().padStart(2, '0')
    }:${
        second.toString().padStart(2, '0')
    }"

    DateFormat.DATE -> "${day.toString().padStart(2, '0')}.${
        month.number.toString().padStart(2, '0')
    }.${year}"
}

/**
 * Expects date as dd.MM.yyyy and time as HH:mm, reassembled into ISO form yyyy-MM-ddTHH:mm:00
 * before parsing.
 */
fun parseToMillis(date: String, time: String, isEndDate: Boolean = false): Long {
    // A date with fewer than three dot-separated parts throws here, and a malformed reassembled
    // string makes LocalDateTime.parse throw.
    val (day, month, year) = date.split(".")
    val dateTimeString = "$year-$month-$day" + "T$time:00"
    val ldt = LocalDateTime.parse(dateTimeString)
    val tz = TimeZone.currentSystemDefault()
    val instant = ldt.toInstant(tz)
    // An end date at 00:00 moves to the next midnight, so a range ending on that day includes the
    // whole day; adding the day in the zone keeps daylight-saving shifts correct.
    return (if (time == "00:00" && isEndDate) {
        instant.plus(
            value = 1, unit = DateTimeUnit.DAY, timeZone = tz
        )
    } else instant).toEpochMilliseconds()
}
