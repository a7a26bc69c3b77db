package info.allerel.player.ui.choose_object

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.chooseobject.PlaylistAction

internal class SelectObjectAction(
    private val viewModel: EventHandler,
    private val playbackObject: PlaybackObject,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(PlaylistAction.ObjectClick(playbackObject))
    }
}
