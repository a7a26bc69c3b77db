/*
 * Navigation requests that screens send to their view model as events.
 */
package info.allerel.player.ui

sealed interface NavigationEvent : UiEvent {
    data object PopBackStack : NavigationEvent
}
