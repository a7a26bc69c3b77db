/*
 * Ends both loading states and opens a dismissible dialog built from three localized strings,
 * where the second one depends on whether the playlist is active.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData as PlaylistItem
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo

import org.jetbrains.compose.resources.getString as a

internal class PlaylistRefreshLambda(private val info: PlaylistInfo) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.run {
        // a is the aliased Compose resources getString, and each call suspends while it resolves
        // the text.
        val name = a(Res.string.dialogTitle)
        // Active playlists get a different message than inactive ones
        val date = if (this@PlaylistRefreshLambda.info.isActive) {
            a(Res.string.activeMessage)
        } else {
            a(Res.string.inactiveMessage)
        }
        // The third dialog argument comes from the confirm label string.
        val imageUrl = a(Res.string.confirmLabel)
        copy(
            isLoading = false,
            fullScreenLoading = false,
            dialogData = PlaylistItem(
                name,
                date,
                imageUrl,
                isDismissible = true,
                value = null
            )
        )
    }
}
