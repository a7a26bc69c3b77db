/*
 * Reducer step that ends loading and opens a dismissible confirmation dialog for switching to the
 * given playlist, with title and message chosen by page index.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.AppStrings
import info.allerel.player.Res
import info.allerel.player.models.MainDialogData as PlaylistItem
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import org.jetbrains.compose.resources.getString as a

/**
 * index picks the title and message pair from AppStrings.forPage.
 */
class PlaylistStateLoader(
    private val index: Int,
    private val playlist: PlaylistInfo
) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    /**
     * getString is a suspend call, which is why invoke must suspend; each text is looked up in
     * resources when the step runs.
     */
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            isLoading = false,
            dialogData = PlaylistItem(
                title = a(AppStrings.forPage(index).first),
                message = a(AppStrings.forPage(index).second),
                buttonText = a(Res.string.confirmLabel),
                footer = a(Res.string.dismissLabel),
                isDismissible = true,
                value = PlaylistDetailsEvent.ConfirmChangePlaylist(playlist),
            )
        )
    }
}
