package info.allerel.player.utils

import info.allerel.player.models.MediaLibrary

object PlaybackLogUtils {
    fun logPlaybackPeriods(logger: AppLogger, periods: List<MediaLibrary>) {
        val message = buildString {
            appendLine("Запуск воспроизведения. Периоды воспроизведения:")
            // Sorting before grouping keeps each group's periods in start order, and groups appear
            // in order of their earliest period.
            periods.sortedBy { it.startAt }
                .groupBy { it.date to it.dayOfWeek }
                .forEach { (key, items) ->
                    appendLine("    ${key.first} ${key.second}")
                    items.forEach { period ->
                        appendLine("        ${period.name} начало ${period.startTimeStr} конец ${period.endTimeStr}")
                    }
                }
        }
        logger.log(message)
    }
}
