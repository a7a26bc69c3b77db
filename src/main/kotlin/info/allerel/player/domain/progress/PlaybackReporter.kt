package info.allerel.player.domain.progress

import info.allerel.player.models.Track

/** Playback statistics: a report for each track that played long enough, sent to the server. */
interface PlaybackReporter {
    /**
     * Reports [track] once it has played for its type's delay; a newer track of the same type in
     * the same session cancels the pending report.
     */
    fun scheduleReport(sessionId: String, track: Track, index: Int)

    /** Sends the session's stored reports now. */
    suspend fun flushReports(sessionId: String)

    /** Drops every pending report (playback stopped). */
    fun cancelAll()
}
