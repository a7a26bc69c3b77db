/*
 * Shares click handling for vlcj video surfaces. Subclasses register this listener on their
 * surface, clicks call the stored callback, and release clears that callback and unregisters.
 */
package info.allerel.player.ui

import java.awt.event.MouseEvent
import java.awt.event.MouseListener

abstract class BaseSurfaceInteraction : SurfaceInteraction, MouseListener {

    private var clickListener: (() -> Unit)? = null

    override fun release() {
        clickListener = null
        unregisterMouseListener()
    }

    protected abstract fun unregisterMouseListener()

    override fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    /**
     * Does nothing before a listener is set or after release.
     */
    override fun mouseClicked(event: MouseEvent?) {
        clickListener?.invoke()
    }

    override fun mousePressed(p0: MouseEvent?) {

    }

    override fun mouseReleased(p0: MouseEvent?) {

    }

    override fun mouseEntered(p0: MouseEvent?) {
    }

    override fun mouseExited(p0: MouseEvent?) {
    }
}
