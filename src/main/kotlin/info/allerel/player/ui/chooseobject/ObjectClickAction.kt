/*
 * Click callback bound to one playback object: each call sends a PlaylistAction.ObjectClick for
 * that object to the handler. ListItemRenderer keeps one per row and replaces it when the handler
 * or the object changes.
 */
package info.allerel.player.ui.chooseobject

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.SupportEventHandler

internal class ObjectClickAction(
    private val handler: SupportEventHandler,
    private val playbackObject: PlaybackObject
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        handler.onEvent(PlaylistAction.ObjectClick(playbackObject))
    }
}
