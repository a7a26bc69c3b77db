/*
 * Event object sent through PopUpBus when a popup should close.
 */
package info.allerel.player

import info.allerel.player.ui.UiEvent

data object ClosePopUp : UiEvent
