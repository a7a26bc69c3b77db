package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

internal class TrackLoadLambda(
    private val pair: Pair<StringResource, StringResource>
) : suspend (ObjectsScreenState) -> ObjectsScreenState {
    override suspend fun invoke(state: ObjectsScreenState): ObjectsScreenState {
        val (asset, artwork) = pair
        return state.copy(
            dialogData = MainDialogData(
                getString(asset),
                getString(artwork),
                getString(Res.string.loadAlbum),
                isDismissible = false,
                value = ObjectsEvent.UpdateConfiguration
            ),
            fullscreenLoaderEnable = false
        )
    }
}
