package info.allerel.player.ui.playlist

import info.allerel.player.AppComponent
import info.allerel.player.models.PlaylistDetailsScreenState

import org.jetbrains.a.a.a

internal class PairLoader(private val page: Int) : suspend PlaylistDetailsScreenState.() -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.run {
        val result = AppComponent.instance.repository.rangeFlows(this@PairLoader.page)
        val max = result.first.a()
        val cur = result.second.a()
        copy(isLoading = false, range = max to cur)
    }
}
