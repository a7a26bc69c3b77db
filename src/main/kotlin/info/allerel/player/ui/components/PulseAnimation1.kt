/*
 * Acts as a suspend function value that pulses a Color Animatable: it tweens to minWidth, then
 * back to maxWidth, for 500 ms in total. The scope argument is not read, and the animation runs in
 * the caller's coroutine.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/** Animates to [minWidth] and then back to [maxWidth], 250 ms each. */
internal class PulseAnimation1(
    private val animatable: Animatable<Color, AnimationVector4D>,
    private val minWidth: Color,
    private val maxWidth: Color,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(
            minWidth,
            animationSpec = tween(durationMillis = 250)
        )
        // This starts only after the first animateTo returns, because animateTo suspends until it
        // finishes. If another animation on the same Animatable cancels it, the sequence stops
        // early.
        animatable.animateTo(
            maxWidth,
            animationSpec = tween(durationMillis = 250)
        )
    }
}
