/*
 * Gives player code one way to react to clicks on a video surface, whichever vlcj component draws
 * it. The factory wraps the component in the matching class, which starts listening at once.
 */
package info.allerel.player.ui

import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent
import uk.co.caprica.vlcj.player.component.EmbeddedMediaPlayerComponent
import uk.co.caprica.vlcj.player.component.MediaPlayerComponent

interface SurfaceInteraction {
    fun setClickListener(listener: () -> Unit)
    fun release()

    companion object SurfaceInteractionFactory {
        fun create(component: MediaPlayerComponent): SurfaceInteraction {

            // Any other component type throws rather than returning an interaction that ignores
            // clicks.
            return when (component) {
                is EmbeddedMediaPlayerComponent -> EmbeddedSurfaceInteraction(component)
                is CallbackMediaPlayerComponent -> CallbackSurfaceInteraction(component)
                else -> throw IllegalStateException(
                    "Unsupported MediaPlayerComponent: ${component::class.simpleName} it can only be: EmbeddedMediaPlayerComponent or CallbackMediaPlayerComponent!"
                )
            }
        }
    }
}
