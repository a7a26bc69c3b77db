package info.allerel.player.models

sealed interface PlaybackEvent {
    data object PeriodNotFound : PlaybackEvent

    data class AdsStarted(
        val adsBlock: Section,
    ) : PlaybackEvent

    // Equality and hash code depend on the period only; the ads block is ignored.
    class PeriodStarted(
        val period: MediaLibrary,
        val adsBlock: Section?,
    ) : PlaybackEvent {
        companion object {
            // The schedule's name for the ad block that changed while the period was refreshed
            operator fun invoke(period: MediaLibrary, itemChangeDuringRefresh: Section?) =
                PeriodStarted(period, itemChangeDuringRefresh)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Matching the exact runtime class keeps equality symmetric, so instances of a
            // different class never compare equal even if they share the period.
            if (javaClass != other?.javaClass) return false
            other as PeriodStarted
            return period == other.period
        }

        /**
         * Hashes the period alone, matching equals, so two events that differ only in adsBlock
         * share a hash bucket.
         */
        override fun hashCode(): Int = period.hashCode()

        override fun toString(): String = "PeriodStarted(period=$period, adsBlock=$adsBlock)"
    }
}
