package info.allerel.player.ui.playlist

import info.allerel.player.AppComponent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistItem

import org.jetbrains.a.a.a

internal class PlaylistRefreshLambda(private val info: PlaylistInfo) : suspend PlaylistDetailsScreenState.() -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.run {
        val name = AppComponent.instance.repository.nameFlow().a()
        // Active playlists read their date from a different source than inactive ones
        val date = if (this@PlaylistRefreshLambda.info.isActive) {
            AppComponent.instance.repository.activeDateFlow().a()
        } else {
            AppComponent.instance.repository.inactiveDateFlow().a()
        }
        val imageUrl = AppComponent.instance.repository.imageUrlFlow().a()
        copy(
            isError = false,
            info = PlaylistItem(
                name,
                date,
                imageUrl,
                reversed = true,
                extra = null
            )
        )
    }
}
