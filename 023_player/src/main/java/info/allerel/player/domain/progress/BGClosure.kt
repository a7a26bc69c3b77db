package info.allerel.player.domain.progress

import info.allerel.player.models.PlaylistEntry
import kotlinx.coroutines.flow.FlowCollector

// Collects each emitted report and hands it to the sender to dispatch.
internal class BGClosure(private val sender: PlaybackStatsSender) :
    FlowCollector<PlaylistEntry> {
    override suspend fun emit(value: PlaylistEntry) {
        sender.sendReport(value)
    }
}
