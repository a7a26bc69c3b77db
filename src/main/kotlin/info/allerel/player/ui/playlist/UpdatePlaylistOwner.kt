/*
 * Reducer step that opens a change-playlist dialog built from the given playlist and the view
 * model's current playback, with ConfirmChangePlaylist for that playlist as its confirm event.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.ui.cards.ChangePlaylistDialogData

class UpdatePlaylistOwner(private val playlist: PlaylistInfo, private val outer: PlaylistViewModel) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    /**
     * Name and address are read from outer.session.currentPlayback when the step runs; if no
     * playback is set, both become empty strings rather than null.
     */
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        return state.copy(
            dialogData = ChangePlaylistDialogData(
                title = playlist.name,
                image = playlist.image,
                isActive = playlist.isActive,
                objectName = outer.session.currentPlayback?.name.orEmpty(),
                objectAddress = outer.session.currentPlayback?.address.orEmpty(),
                targetEvent = PlaylistDetailsEvent.ConfirmChangePlaylist(playlist)
            )
        )
    }
}
