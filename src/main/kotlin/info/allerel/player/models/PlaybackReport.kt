package info.allerel.player.models

/**
 * A playback report of the previous version's database under the names the legacy migration reads
 * it by, stored as the current version's report ([PlaylistEntry], not sent yet).
 */
fun PlaybackReport(
    id: String,
    deviceInfo: Long,
    serialNumber: Long,
    date: String,
    contentType: ContentType,
    events: Int,
    parameters: String,
    playbackObjectCode: String,
    isSent: Boolean,
): PlaylistEntry = PlaylistEntry(
    id = id,
    trackId = deviceInfo,
    date = date,
    time = parameters,
    type = contentType,
    volume = events,
    shopId = serialNumber,
    objectCode = playbackObjectCode,
    inProgress = isSent,
)

/** The reported track. */
fun ReportEntity.deviceInfo(): Long = trackId

/** The shop the track played in. */
fun ReportEntity.serialNumber(): Long = shopId

fun ReportEntity.date(): String = date

/** The content type's name ("music", "video", "photo", "clip"). */
fun ReportEntity.contentType(): String = type

/** The volume it played at. */
fun ReportEntity.events(): Long = volume

/** The time of day it played. */
fun ReportEntity.parameters(): String = time

fun ContentType.Companion.fromValue(value: String): ContentType = ContentType.fromString(value)
