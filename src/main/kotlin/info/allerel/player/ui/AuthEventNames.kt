package info.allerel.player.ui

/*
 * The account screens' names of the base event and handler types.
 */

typealias ScreenSettings = UiEvent

typealias ScreenEvent = DialogEvent

typealias SupportEventHandler = EventHandler
