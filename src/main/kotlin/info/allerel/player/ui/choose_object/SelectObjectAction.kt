/*
 * Holds a view model and one object, and each call sends a select event for that object, so it can
 * be passed wherever a no-argument callback is expected.
 */
package info.allerel.player.ui.choose_object

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.BaseViewModel
import info.allerel.player.ui.chooseobject.PlaylistAction as ChooseObjectEvent

internal class SelectObjectAction(
    private val viewModel: BaseViewModel,
    private val playbackObject: PlaybackObject,
) : () -> Unit {
    override fun invoke() {
        viewModel.send(ChooseObjectEvent.SelectObject(playbackObject))
    }
}
