/*
 * Orders schedule items by their first day id alone.
 */
package info.allerel.player.domain

import info.allerel.player.models.ScheduleItem

class ScheduleDaysComparator : Comparator<ScheduleItem> {
    override fun compare(first: ScheduleItem, second: ScheduleItem): Int {
        // An empty days list makes this index throw IndexOutOfBoundsException.
        return first.days[0] compareTo second.days[0]
    }
}
