/*
 * Stores a loaded track list as the screen contents and ends loading.
 */
package info.allerel.player.ui.details

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.Track2

internal class TrackListUpdate(private val tracks: List<Track2>) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(oldState: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        // errorMsg keeps its old value here, and among these steps only InactiveUpdate resets it
        // to null.
        return oldState.copy(
            isLoading = false,
            contents = tracks
        )
    }
}
