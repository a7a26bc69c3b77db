package info.allerel.player.ui

// Define an interface to handle events.
fun interface EventHandler {
    /**
     * Single abstract method, so a lambda can be passed wherever an EventHandler is expected.
     */
    fun onEvent(event: UiEvent)
}
