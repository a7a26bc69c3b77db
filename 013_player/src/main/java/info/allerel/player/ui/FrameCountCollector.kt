package info.allerel.player.ui

import androidx.compose.d.ay
import kotlinx.coroutines.flow.FlowCollector

// Increments the frame counter state for every emitted signal.
internal class FrameCountCollector<T>(private val counter: ay) : FlowCollector<Unit> {
    /**
     * The value is ignored; each emission adds exactly one to the counter.
     */
    override suspend fun emit(value: Unit) {
        setFrameCount(counter, getFrameCount(counter) + 1L)
    }
}
