/*
 * Replaces trackData with a new TrackData whose name and composition come from the loading icon's
 * texts passed through a.
 */
package info.allerel.player.ui

import info.allerel.player.Icons
import info.allerel.player.models.PlayerState
import info.allerel.player.models.TrackData
import org.jetbrains.a.a.a

private class LoadTrackInfoLambda : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState {
        return it.copy(
            trackData = TrackData(
                trackName = a(Icons.ILoadingIcon.trackNameText()),
                trackComposition = a(Icons.ILoadingIcon.trackCompositionText()),
                isFavorite = true
            )
        )
    }
}
