package info.allerel.player.ui

import info.allerel.player.AppGraph
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Track

class LoadPlayback(private val playback: PlaybackObject) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        // The four track values are awaited one after another before the track is built
        return state.copy(
            playable = Track(
                AppGraph.Components.graph.trackBaseUrlAsync().await(),
                AppGraph.Components.graph.trackTokenAsync().await(),
                AppGraph.Components.graph.trackUserIdAsync().await(),
                AppGraph.Components.graph.trackDeviceIdAsync().await(),
                true,
                PlaybackSources.PlaybackHolder(playback)
            ),
        )
    }
}
