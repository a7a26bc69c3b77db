package info.allerel.player.ui.chooseobject

import info.allerel.player.BaseViewModel
import info.allerel.player.UiState
import info.allerel.player.domain.ConnectionPrefs
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent

/*
 * The choose-object screen's names of the base view model, the settings store, its events and
 * the dialog model: each forwards to the one declaration that does the work.
 */

internal fun EventHandler.send(event: UiEvent) = onEvent(event)

internal fun <S : UiState> BaseViewModel<S, *>.applyStateUpdate(reducer: suspend S.() -> S) =
    updateState { it.reducer() }

internal val PlaylistAction.ObjectClick.item: PlaybackObject get() = playbackObject

internal val PlaylistAction.SearchTextChanged.query: String get() = text

/** Keeps the chosen object's token: every later call sends it. */
internal fun ConnectionPrefs.setStreamUrl(token: String) {
    authToken = token
}

internal fun ConnectionPrefs.setCurrent(playbackObject: PlaybackObject) {
    currentPlayback = playbackObject
}

/**
 * The dialog under the view model's names: the 3rd text shows on the button, the 4th below it.
 */
internal fun DialogData(
    title: String,
    message: String,
    dismiss: String,
    confirm: String,
    isShown: Boolean,
    event: UiEvent?,
): MainDialogData = MainDialogData(title, message, dismiss, confirm, isShown, event)
