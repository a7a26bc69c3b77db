package info.allerel.player.models

import info.allerel.player.ui.UiEvent

/**
 * The licence screen's names of a server call's outcome.
 */
object FetchResult {
    typealias FetchSucceeded<T> = ApiResult.Success<T>

    typealias FetchFailed = ApiResult.Failure
}

/**
 * The licence screen's failure dialog: the error's title and text, then the button's text and the
 * line below it; the button sends [eventOnClick].
 */
fun LicenseDetails(
    message: String,
    outOfDateMessage: String,
    updateTitle: String,
    updateMessage: String,
    isShown: Boolean,
    eventOnClick: UiEvent?,
): MainDialogData = MainDialogData(message, outOfDateMessage, updateTitle, updateMessage, isShown, eventOnClick)
