package info.allerel.player.domain.playback

/**
 * Simple counter with threshold helper.
 */
class ThresholdCounter(private val limit: Int) {
    var count: Int = 0
        private set

    /**
     * Increment counter and return true when limit is reached.
     */
    @Synchronized
    fun increment(): Boolean {
        // The result stays true on every call after the limit is reached, because nothing caps or
        // resets the count here.
        count++
        return count >= limit
    }

    /** Reset counter to zero. */
    @Synchronized
    fun reset() {
        count = 0
    }

    /** Reset counter to zero. */
    @Synchronized
    fun clear() {
        count = 0
    }
}
