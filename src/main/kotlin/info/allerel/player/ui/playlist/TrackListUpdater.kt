/*
 * Replaces the screen's track contents with the list given at construction and ends loading, while
 * errorMsg and other fields keep their values.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.TrackInfo

internal class TrackListUpdater(private val tracks: List<TrackInfo>) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.copy(isLoading = false, contents = tracks)
}
