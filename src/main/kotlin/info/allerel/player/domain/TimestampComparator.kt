/*
 * Orders sections by ascending timestamp, so sorting with it puts the earliest section first.
 */
package info.allerel.player.domain

import info.allerel.player.models.Section

class TimestampComparator : Comparator<Section> {
    override fun compare(a: Section, b: Section): Int = compareValues(a.timestamp, b.timestamp)
}
