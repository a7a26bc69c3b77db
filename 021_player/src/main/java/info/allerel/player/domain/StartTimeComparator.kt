package info.allerel.player.domain

import info.allerel.player.models.PeriodSource

class StartTimeComparator : Comparator<PeriodSource> {
    /**
     * Only startTime is compared, so equal starts keep their incoming order.
     */
    override fun compare(first: PeriodSource, second: PeriodSource): Int {
        return first.startTime compareTo second.startTime
    }
}
