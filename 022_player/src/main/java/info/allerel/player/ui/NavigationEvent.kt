/*
 * Defines navigation events as MediaEvents; PopBackStack is one data-free instance.
 */
package info.allerel.player.ui

sealed interface NavigationEvent : MediaEvent {
    data object PopBackStack : NavigationEvent
}
