/*
 * When the Compose effect is disposed, launches a coroutine on the given dispatcher that stops and
 * then releases the vlcj player component. dispose itself returns at once.
 */
package info.allerel.player.ui

import androidx.compose.runtime.DisposableEffectResult
import java.awt.Component
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent
import uk.co.caprica.vlcj.player.component.EmbeddedMediaPlayerComponent

class PlayerDisposer(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val component: Component,
) : DisposableEffectResult {
    
    override fun dispose() {
        scope.launch(dispatcher) {
            // Only the two vlcj component types give a media player. For any other component this
            // yields null, so nothing is stopped.
            runCatching {
                when (component) {
                    is CallbackMediaPlayerComponent -> component.mediaPlayer()
                    is EmbeddedMediaPlayerComponent -> component.mediaPlayer()
                    else -> null
                }?.controls()
                    ?.stop()
            }
            // Release sits in its own runCatching, so it still runs if stopping threw. Stopping
            // first halts playback before the component is released.
            runCatching {
                when (component) {
                    is CallbackMediaPlayerComponent -> component.release()
                    is EmbeddedMediaPlayerComponent -> component.release()
                }
            }
        }
    }
}
