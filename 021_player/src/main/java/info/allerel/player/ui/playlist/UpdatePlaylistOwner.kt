package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.ui.cards.ChangePlaylistDialogData

class UpdatePlaylistOwner(private val playlist: PlaylistInfo, private val outer: PlaylistViewModel) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            dialogData = ChangePlaylistDialogData(
                name = playlist.name,
                id = playlist.image,
                isActive = playlist.isActive,
                address = outer.session.currentObject().name,
                network = outer.session.currentObject().address,
                onSelect = PlaylistDetailsEvent.ConfirmChangePlaylist(playlist)
            )
        )
    }
}
