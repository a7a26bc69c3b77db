package info.allerel.player.domain

import info.allerel.player.mapper.mapPeriod
import info.allerel.player.models.ScheduleItem

class ScheduleRepository(private val source: ScheduleSource) {
    suspend fun buildSchedule(): List<ScheduleItem> {
        // Plans with scheduleId -1 are dropped, and each remaining id becomes one item. Days are
        // deduplicated and sorted, e.g. 3, 1, 3 gives [1, 3]; periods are deduplicated by their
        // from-to pair.
        return source.fetchSchedule()
            .filter { it.scheduleId != -1L }
            .groupBy { it.scheduleId }
            .map { (scheduleId, plans) ->
                ScheduleItem(
                    scheduleName = plans[0].scheduleName,
                    days = plans.distinctBy { it.dayOfWeek }.map { it.dayOfWeek }.sorted(),
                    periods = plans.distinctBy { it.timeFrom to it.timeTo }
                        .sortedWith(StartTimeComparator())
                        .map { it.mapPeriod() }
                )
            }
            .sortedWith(ScheduleDaysComparator())
    }
}
