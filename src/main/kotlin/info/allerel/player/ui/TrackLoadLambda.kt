/*
 * Reducer that shows a non-dismissible dialog built from two resolved resources plus a fixed
 * string, attaching an UpdateConfiguration event and clearing secondFlag.
 */
package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

internal class TrackLoadLambda(
    private val pair: Pair<StringResource, StringResource>
) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        // The pair's first resource becomes the first dialog text and its second the second.
        val (asset, artwork) = pair
        return state.copy(
            dialogData = MainDialogData(
                getString(asset),
                getString(artwork),
                getString(Res.string.loadAlbum),
                isDismissible = false,
                value = ObjectsEvent.UpdateConfiguration
            ),
            secondFlag = false
        )
    }
}
