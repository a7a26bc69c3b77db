/*
 * Builds the schedule: rows with scheduleId -1 are dropped, the rest grouped into one ScheduleItem
 * per id, ordered by earliest day.
 */
package info.allerel.player.domain

import info.allerel.player.mapper.mapPeriod
import info.allerel.player.models.ScheduleItem

class ScheduleRepository(private val source: PeriodProvider) {
    suspend fun getSchedule(): List<ScheduleItem> {
        // For rows with days 3, 1, 3, days becomes [1, 3], so days[0] is the minimum the
        // comparator needs; the name comes from the first row, and periods keep the first row of
        // each start and end pair.
        return source.getAllPeriods()
            .filter { it.scheduleId != -1L }
            .groupBy { it.scheduleId }
            .map { (scheduleId, plans) ->
                ScheduleItem(
                    name = plans[0].scheduleName,
                    days = plans.distinctBy { it.dayOfWeekId }.map { it.dayOfWeekId }.sorted(),
                    periods = plans.distinctBy { it.startTimeStr to it.endTimeStr }
                        .sortedWith(StartTimeComparator())
                        .map { it.mapPeriod() }
                )
            }
            .sortedWith(ScheduleDaysComparator())
    }
}
