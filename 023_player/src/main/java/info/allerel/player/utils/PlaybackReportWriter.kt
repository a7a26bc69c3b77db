/*
 * Builds one multi-line log entry listing playback periods, each indented under a track-and-kind
 * header line, and passes it to the logger in a single call.
 */
package info.allerel.player.utils

import info.allerel.player.models.Period

object PlaybackReportWriter {
    @JvmStatic
    fun writePlaybackReport(logger: AppLogger, periods: List<Period>) {
        val sb = StringBuilder()
        sb.append("Запуск воспроизведения. Периоды воспроизведения:\n")
        // Sorting before groupBy keeps each group's periods in timestamp order, and the groups
        // themselves follow the order of their first period.
        val byName = periods.sortedBy { it.timestamp }.groupBy { it.track to it.kind }
        for ((trackIkind, list) in byName) {
            sb.append("    ${trackIkind.first} ${trackIkind.second}\n")
            for (period in list) {
                sb.append("        ${period.name} начало ${period.start} конец ${period.end}\n")
            }
        }
        logger.log(sb.toString())
    }
}
