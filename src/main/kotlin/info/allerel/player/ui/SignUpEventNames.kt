package info.allerel.player.ui

/*
 * The sign-up screens' names of the base event and handler types.
 */

typealias BusinessTypeEventHandler = EventHandler

typealias UiEventHandler = EventHandler

typealias CommonEvent = DialogEvent
