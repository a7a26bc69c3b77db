/*
 * Event sent through PopUpBus carrying the data of a popup to show.
 */
package info.allerel.player

import info.allerel.player.models.PopUpData
import info.allerel.player.ui.UiEvent

data class ShowPopUp(val popUpData: PopUpData) : UiEvent
