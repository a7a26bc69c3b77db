package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.Track2

internal class TrackListUpdater(private val tracks: List<Track2>) : suspend PlaylistDetailsScreenState.() -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.copy(isLoading = false, tracks = tracks)
}
