package info.allerel.player.domain.progress

import info.allerel.player.models.PlaylistEntry
import kotlinx.coroutines.delay

// Waits the sender's delay for the report's content type, then publishes the report.
internal suspend fun emitAfterDelay(sender: PlaybackStatsSender, report: PlaylistEntry) {
    delay(sender.delayFor(report.type))
    sender.events.emit(report)
}
