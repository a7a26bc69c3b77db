/*
 * Empty marker interface; DialogEvent extends it, and EventHandler.onEvent accepts any
 * implementation.
 */
package info.allerel.player.ui

interface UiEvent
