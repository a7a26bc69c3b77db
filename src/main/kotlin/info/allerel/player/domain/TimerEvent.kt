/*
 * Timer events: Start holds the delay, End the time it fired.
 */
package info.allerel.player.domain

import info.allerel.player.utils.TimeUtils

sealed class TimerEvent {
    data class Start(val timeUntil: Long) : TimerEvent()
    data class End(val timestamp: Long = TimeUtils.currentTime()) : TimerEvent()
}
