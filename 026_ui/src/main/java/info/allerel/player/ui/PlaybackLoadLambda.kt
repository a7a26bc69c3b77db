package info.allerel.player.ui

import info.allerel.player.AppGraph
import info.allerel.player.models.ItemCollection
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Track
import org.jetbrains.a.a.D

internal class PlaybackLoadLambda(
    private val result: ItemCollection.ErrorResult,
    private val playbackObject: PlaybackObject,
    private val subtitle: String
) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        val title = D.a(AppGraph.Components.repository.loadPair(result.key()).first)
        val artist = D.a(AppGraph.Components.repository.loadArtist())
        val album = D.a(AppGraph.Components.repository.loadYear())

        return state.copy(
            track = Track(title, subtitle, artist, album, true, PlaybackHolder(playbackObject)),
            secondFlag = false
        )
    }
}
