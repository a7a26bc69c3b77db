package info.allerel.player.utils

import info.allerel.player.models.PlaybackPeriod

object PlaybackLogUtils {
    fun logPlaybackPeriods(logger: AppLogger, periods: List<PlaybackPeriod>) {
        val message = buildString {
            appendLine("Запуск воспроизведения. Периоды воспроизведения:")
            // Sorting before grouping keeps each group's periods in start order, and groups appear
            // in order of their earliest period.
            periods.sortedBy { it.startMillis }
                .groupBy { it.outputId to it.format }
                .forEach { (key, items) ->
                    appendLine("    ${key.first} ${key.second}")
                    items.forEach { period ->
                        appendLine("        ${period.name} начало ${period.startLabel} конец ${period.endLabel}")
                    }
                }
        }
        logger.log(message)
    }
}

/** Logs the object's periods when playback starts. */
fun logScheduleItems(logger: AppLogger, periods: List<PlaybackPeriod>) = PlaybackLogUtils.logPlaybackPeriods(logger, periods)

// The period's fields by the names the log reads: start, date and weekday (the group), start and end.
private val PlaybackPeriod.startMillis: Long get() = startAt

private val PlaybackPeriod.outputId: String get() = date

private val PlaybackPeriod.format: String get() = dayOfWeek

private val PlaybackPeriod.startLabel: String get() = startTimeStr

private val PlaybackPeriod.endLabel: String get() = endTimeStr
