package info.allerel.player.ui

/**
 * The main screen's ways of handing an event to its handler.
 */
fun EventHandler.handleEvent(event: UiEvent) = onEvent(event)

operator fun EventHandler.invoke(event: UiEvent) = onEvent(event)
