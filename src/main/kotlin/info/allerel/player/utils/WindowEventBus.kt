package info.allerel.player.utils

import info.allerel.player.WindowController
import info.allerel.player.WindowEvent
import info.allerel.player.WindowType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event bus window handler
 */
class WindowEventBus : WindowController {
    /**
     * With no replay and one spare slot, events posted while no collector is subscribed are lost.
     */
    private val events = MutableSharedFlow<WindowEvent>(extraBufferCapacity = 1)

    override fun observeEvents(): SharedFlow<WindowEvent> {
        return events.asSharedFlow()
    }

    /**
     * Switching to the media window opens it; switching back to the main window closes the media
     * window, the main window stays open.
     */
    override fun switchTo(window: WindowType) {
        post(if (window == WindowType.MEDIA) WindowEvent.Open(window) else WindowEvent.Close(WindowType.MEDIA))
    }

    fun post(event: WindowEvent) {
        // tryEmit never suspends; once the spare slot is full and a subscriber is slow, the event
        // is dropped.
        events.tryEmit(event)
    }
}
