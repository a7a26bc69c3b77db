package info.allerel.player.models

/*
 * The account screens' names of the dialog model.
 */

typealias DialogData = MainDialogData

typealias DialogContent = MainDialogModel

typealias DialogState = MainDialogModel
