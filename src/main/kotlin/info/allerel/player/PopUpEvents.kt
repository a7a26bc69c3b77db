package info.allerel.player

import info.allerel.player.models.PopUpData

/**
 * The account screen's names of the pop-up events that PopUpBus hands to every view model.
 */
typealias ShowPopUpEvent = ShowPopUp

typealias ResetEvent = ClosePopUp

val ShowPopUp.data: PopUpData
    get() = popUpData
