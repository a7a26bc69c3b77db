/*
 * Turns the entries from an ItemSource into schedule items. Entries are bucketed by groupId, each
 * bucket becomes one ScheduleItem with its days and periods, and the items are sorted by their
 * earliest day.
 */
package info.allerel.player.domain

import info.allerel.player.mapping.PeriodMapper
import info.allerel.player.models.ScheduleEntry
import info.allerel.player.models.ScheduleItem

class ScheduleBuilder(
    private val source: ItemSource
) {
    suspend fun buildSchedule(): List<ScheduleItem> {
        val entries = source.fetchEntries()
        val belongedIntoGroupEntries = entries.filter { it.groupId != -1L }
        val groupedEntries = mutableMapOf<Long, MutableList<ScheduleEntry>>()
        belongedIntoGroupEntries.forEach {
            // Groups keep the order of their first entry, and each bucket holds at least one
            // entry.
            groupedEntries.getOrPut(it.groupId) { mutableListOf() }.add(it)
        }
        val result = mutableListOf<ScheduleItem>()
        groupedEntries.values.forEach {
            val name = it[0].scheduleName
            // Example: entries on days 3, 1, 3 give [1, 3], so days is never empty here.
            val days = it.distinctBy { it.dayOfWeek }.map { it.dayOfWeek }.sorted()

            // The first entry for each start/end pair supplies the period's data.
            val periods = it.distinctBy { it.startTime to it.endTime }
                .sortedWith(StartTimeComparator())
                .map { PeriodMapper.toPeriodInfo(it) }

            result += ScheduleItem(name, days, periods)
        }
        return result.sortedWith(DaysComparator())
    }
}
