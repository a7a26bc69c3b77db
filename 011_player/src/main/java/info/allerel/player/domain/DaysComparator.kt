/*
 * Orders schedule items by the first element of their days list, which must not be empty.
 */
package info.allerel.player.domain

import info.allerel.player.models.ScheduleItem

class DaysComparator : Comparator<ScheduleItem> {
    override fun compare(o1: ScheduleItem, o2: ScheduleItem): Int {
        return o1.days[0].compareTo(o2.days[0])
    }
}
