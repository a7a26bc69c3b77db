package info.allerel.player.domain.progress

import info.allerel.player.models.PlaybackProgress
import kotlinx.coroutines.delay

// Waits the sender's delay for the report's content type, then publishes the report.
internal suspend fun emitAfterDelay(sender: PlaybackStatsSender, report: PlaybackProgress) {
    delay(sender.delayFor(report.contentType))
    sender.events.emit(report)
}
