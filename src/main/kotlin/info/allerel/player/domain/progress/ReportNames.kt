/*
 * Gives the statistics sender its own names for the local report store and for a stored report's
 * fields. Each extension forwards to one member unchanged. Only send converts: it turns every
 * report into a ReportEntity, with the type as its enum name and the volume widened to Long,
 * before calling the repository's send.
 */
package info.allerel.player.domain.progress

import info.allerel.player.domain.ConfigRepository
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackProgress
import info.allerel.player.models.ReportEntity

// The names the statistics sender calls the stored reports and their fields by; each forwards.

internal suspend fun LocalConfigStore.restore() = deleteAllContent()

/**
 * Returns every row that getContents gives; nothing here filters on the sending flag.
 */
internal suspend fun LocalConfigStore.getPending(): List<PlaybackProgress> = getContents()

internal suspend fun LocalConfigStore.markSending(reports: List<PlaybackProgress>, sending: Boolean) =
    updateContents(reports, sending)

internal suspend fun LocalConfigStore.remove(reports: List<PlaybackProgress>) = deleteContents(reports)

internal suspend fun LocalConfigStore.save(report: PlaybackProgress) = insertContent(report)

/** Sends the reports as the server takes them. */
internal suspend fun ConfigRepository.send(sessionId: String, reports: List<PlaybackProgress>): ApiResult<Unit> =
    send(sessionId, reports.map { ReportEntity(it.trackId, it.shopId, it.date, it.time, it.type.name, it.volume.toLong()) })

/**
 * A report's session id is the object code it was stored under.
 */
internal val PlaybackProgress.sessionId: String get() = objectCode

internal val PlaybackProgress.contentType: ContentType get() = type

internal fun PlaybackProgress.contentType(): ContentType = type

internal val PlaybackProgress.isSent: Boolean get() = inProgress
