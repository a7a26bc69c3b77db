package info.allerel.player.domain

import info.allerel.player.utils.currentTimeMillis

sealed class TimerEvent {
    data class Start(val timeUntil: Long) : TimerEvent()
    data class End(val timestamp: Long = currentTimeMillis()) : TimerEvent()
}
