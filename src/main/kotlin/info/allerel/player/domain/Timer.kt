package info.allerel.player.domain

import kotlinx.coroutines.flow.SharedFlow

interface Timer {

    fun events(): SharedFlow<TimerEvent>
    fun scheduleIn(delayMs: Long)
    fun scheduleAt(instant: Long)
    fun cancel()

    enum class Mode {
        CONTENT,
        ADS,
        SCHEDULE
    }

    // The timer factory's name for the mode
    typealias Type = Mode

}
