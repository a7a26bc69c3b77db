/*
 * Forwards clicks on a callback vlcj component's video surface; if the component reports no
 * surface, adding and removing the listener are skipped.
 */
package info.allerel.player.ui

import javax.swing.JComponent
import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent

class CallbackSurfaceInteraction(component: CallbackMediaPlayerComponent) :
    BaseSurfaceInteraction() {

    private val surface: JComponent? = component.videoSurfaceComponent()

    init {
        surface?.addMouseListener(this)
    }

    override fun unregisterMouseListener() {
        surface?.removeMouseListener(this)
    }
}
