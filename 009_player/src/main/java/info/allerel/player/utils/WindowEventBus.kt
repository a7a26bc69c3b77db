package info.allerel.player.utils

import info.allerel.player.PlayerController
import info.allerel.player.PlayerEvent
import info.allerel.player.WindowType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event bus window handler
 */
class WindowEventBus : PlayerController {
    /**
     * With no replay and one spare slot, events posted while no collector is subscribed are lost.
     */
    private val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 1)

    override fun getEvents(): SharedFlow<PlayerEvent> {
        return events.asSharedFlow()
    }

    fun post(type: WindowType) {
        // tryEmit never suspends; once the spare slot is full and a subscriber is slow, the event
        // is dropped.
        events.tryEmit(PlayerEvent.WindowEvent(type))
    }
}
