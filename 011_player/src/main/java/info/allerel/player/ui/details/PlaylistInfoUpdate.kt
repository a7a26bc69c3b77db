/*
 * Opens a dialog that describes one playlist (its name, image and active flag) along with the name
 * and address of the location that the view model's provider returns. Every other field of the
 * state stays as it was.
 */
package info.allerel.player.ui.details

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistDialogEvent
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.ui.playlist.PlaylistEntry

internal class PlaylistInfoUpdate(
    private val playlist: PlaylistInfo,
    private val viewModel: PlaylistViewModel
) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {

    override suspend fun invoke(oldState: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return oldState.copy(
            dialogData = PlaylistEntry(
                playlist.name,
                playlist.image,
                playlist.isActive,
                viewModel.provider().location().name,
                viewModel.provider().location().address,
                PlaylistDialogEvent.ConfirmChangePlaylist(playlist)
            )
        )
    }
}
