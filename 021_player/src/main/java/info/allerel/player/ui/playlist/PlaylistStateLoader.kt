package info.allerel.player.ui.playlist

import info.allerel.player.AppComponent
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistItem
import org.jetbrains.a.a.a

class PlaylistStateLoader(
    private val index: Int,
    private val playlist: PlaylistInfo
) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend operator fun invoke(state: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        val scope: AppComponent.AppServices = AppComponent.services
        return state.copy(
            isLoading = false,
            dialogData = PlaylistItem(
                name = a(scope.settings.playlistNameAndId(index).first),
                id = a(scope.settings.playlistNameAndId(index).second),
                address = a(scope.settings.address()),
                network = a(scope.settings.network()),
                isActive = true,
                onSelect = PlaylistDetailsEvent.ConfirmChangePlaylist(playlist),
            )
        )
    }
}
