package info.allerel.player.domain

import info.allerel.player.models.AdsBlock

class TimestampComparator : Comparator<AdsBlock> {
    override fun compare(a: AdsBlock, b: AdsBlock): Int = compareValues(a.startsAt, b.startsAt)
}
