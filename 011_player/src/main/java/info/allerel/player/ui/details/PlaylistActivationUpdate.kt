/*
 * Ends full-screen loading and opens an informational dialog about a playlist's activation state,
 * with its title, message and confirm label resolved from string resources.
 */
package info.allerel.player.ui.details

import info.allerel.player.AppGraph
import info.allerel.player.models.PlaylistDetails
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import org.jetbrains.compose.resources.getString

internal class PlaylistActivationUpdate(private val playlist: PlaylistInfo) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {

    override suspend fun invoke(oldState: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        // Only fullScreenLoading and dialogData change, while isLoading, errorMsg and contents
        // keep their old values. confirmButton is true but confirmEvent is null, so the dialog
        // shows a button that has no event attached.
        return oldState.copy(
            fullScreenLoading = false,
            dialogData = PlaylistDetails(
                getString(AppGraph.Strings.dialogTitle()),
                // The message depends on whether the playlist is currently active
                if (playlist.isActive) {
                    getString(AppGraph.Strings.activeMessage())
                } else {
                    getString(AppGraph.Strings.inactiveMessage())
                },
                getString(AppGraph.Strings.confirmLabel()),
                confirmButton = true,
                confirmEvent = null
            )
        )
    }
}
