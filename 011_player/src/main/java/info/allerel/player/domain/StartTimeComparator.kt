/*
 * Orders schedule entries by startMillis, ascending, so a group's periods run by start time.
 */
package info.allerel.player.domain

import info.allerel.player.models.ScheduleEntry

class StartTimeComparator : Comparator<ScheduleEntry> {
    override fun compare(o1: ScheduleEntry, o2: ScheduleEntry): Int {
        return o1.startMillis.compareTo(o2.startMillis)
    }
}
