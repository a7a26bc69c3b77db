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
