package info.allerel.player.models

/** One stored playback report, under the name the statistics sender takes it by. */
typealias PlaybackProgress = PlaylistEntry

/** A report of [contentId] played at the volume [viewPosition] in the session [sessionId], not yet sent. */
fun PlaybackProgress(
    id: String,
    contentId: Long,
    contentType: ContentType,
    viewPosition: Int,
    shopId: Long,
    sessionId: String,
    isSent: Boolean,
    date: String,
    time: String,
): PlaybackProgress = PlaylistEntry(id, contentId, date, time, contentType, viewPosition, shopId, sessionId, isSent)

/** A period of the schedule, under the name the session's events give it. */
typealias Period = MediaLibrary
