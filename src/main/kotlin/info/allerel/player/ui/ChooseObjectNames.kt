package info.allerel.player.ui

/**
 * What the choose-object list's rows hand their clicks to: the screen's view model, as a handler.
 */
typealias BaseViewModel = EventHandler
