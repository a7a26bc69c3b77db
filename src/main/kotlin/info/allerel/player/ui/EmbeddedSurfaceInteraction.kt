/*
 * Forwards clicks on an embedded vlcj component's video surface, listening from construction until
 * release unregisters it.
 */
package info.allerel.player.ui

import java.awt.Component
import uk.co.caprica.vlcj.player.component.EmbeddedMediaPlayerComponent

class EmbeddedSurfaceInteraction(component: EmbeddedMediaPlayerComponent) :
    BaseSurfaceInteraction() {

    private val surface: Component = component.videoSurfaceComponent()

    init {
        surface.addMouseListener(this)
    }

    override fun unregisterMouseListener() {
        surface.removeMouseListener(this)
    }
}
