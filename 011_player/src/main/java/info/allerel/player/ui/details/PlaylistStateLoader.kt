/*
 * Turns a page number into a confirmation dialog. Loading stops, and the dialog data gets two
 * page-specific texts plus confirm and dismiss labels. It also carries a ConfirmChangePlaylist
 * event for the stored playlist, so confirming runs the view model's toggle path again.
 */
package info.allerel.player.ui.details

import info.allerel.player.AppGraph
import info.allerel.player.models.PlaylistDetails
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistDialogEvent
import info.allerel.player.models.PlaylistInfo
import org.jetbrains.compose.resources.getString

internal class PlaylistStateLoader(
    private val page: Int,
    private val playlist: PlaylistInfo
) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        // getString is a suspend call, which is why this reducer is suspend. Note that the confirm
        // label goes into playlistInfo and the dismiss label into playlistItems.
        return state.copy(
            isLoading = false,
            dialogData = PlaylistDetails(
                settingsFirst = getString(AppGraph.Texts.forPage(page).first),
                settingsSecond = getString(AppGraph.Texts.forPage(page).second),
                playlistInfo = getString(AppGraph.Texts.confirmLabel()),
                playlistItems = getString(AppGraph.Texts.dismissLabel()),
                isActive = true,
                item = PlaylistDialogEvent.ConfirmChangePlaylist(playlist)
            )
        )
    }

}
