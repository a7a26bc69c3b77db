/*
 * A state transformer that, when invoked, fetches the localized dialog strings for one style and
 * returns a copy of the state with loading cleared and a visible dialog.
 */
package info.allerel.player.ui.music_style

import info.allerel.player.ApiClient
import info.allerel.player.models.DialogData
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.music_style.state.MusicStyleScreenState
import org.jetbrains.compose.resources.getString

/**
 * Implementing the suspend function type lets an instance be invoked like a function on the
 * current state.
 */
internal class StylesLoadLambda(
    private val styleId: Int,
    private val event: UiEvent,
) : suspend (MusicStyleScreenState) -> MusicStyleScreenState {
    override suspend fun invoke(state: MusicStyleScreenState): MusicStyleScreenState {
        // The pair's first resource becomes the dialog title and its second becomes the
        // description.
        val deferred = ApiClient.AppDependencies.styleDialogStrings(styleId)
        val stylesDeferred = deferred.first
        val stylesErrDeferred = deferred.second
        val title = getString(stylesDeferred)
        val description = getString(stylesErrDeferred)
        val positiveMsg = getString(ApiClient.AppDependencies.dialogPositiveString())
        val negativeMsg = getString(ApiClient.AppDependencies.dialogNegativeString())

        // copy keeps every other field of the incoming state, and pendingPositiveEvent stores the
        // constructor's event with the dialog.
        return state.copy(
            isLoading = false,
            dialogData = DialogData(
                title = title,
                description = description,
                positiveMsg = positiveMsg,
                negativeMsg = negativeMsg,
                dialogVisible = true,
                pendingPositiveEvent = event
            )
        )
    }
}
