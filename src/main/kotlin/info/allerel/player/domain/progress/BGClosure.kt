package info.allerel.player.domain.progress

import info.allerel.player.models.PlaybackProgress
import kotlinx.coroutines.flow.FlowCollector

// Collects each emitted report and hands it to the sender to dispatch.
internal class BGClosure(private val sender: PlaybackStatsSender) :
    FlowCollector<PlaybackProgress> {
    override suspend fun emit(value: PlaybackProgress) {
        sender.sendReport(value)
    }
}
