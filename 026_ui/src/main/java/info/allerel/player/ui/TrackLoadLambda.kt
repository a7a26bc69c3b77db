package info.allerel.player.ui

import info.allerel.player.AppGraph
import info.allerel.player.models.Track
import org.jetbrains.a.a.C
import org.jetbrains.a.a.D

internal class TrackLoadLambda(
    private val pair: Pair<C, C>
) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        val (asset, artwork) = pair
        return state.copy(
            track = Track(
                D.a(asset),
                D.a(artwork),
                D.a(AppGraph.Components.repository.loadAlbum()),
                isInternet = false,
                playbackObject = PlaybackSources.holder
            ),
            secondFlag = false
        )
    }
}
