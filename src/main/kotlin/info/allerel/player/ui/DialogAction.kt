/*
 * Closed set of dialog actions sent as UiEvents, each a singleton object.
 */
package info.allerel.player.ui

sealed interface DialogAction : UiEvent {
	data object StartDownload : DialogAction
	data object CancelDownload : DialogAction
	data object Install : DialogAction
	data object Minimize : DialogAction
	data object Dismiss : DialogAction
}
