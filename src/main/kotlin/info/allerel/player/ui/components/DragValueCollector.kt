/*
 * Builds a pointer-input loop that turns wheel scrolling into slider changes. Each non-zero
 * vertical delta shifts the stored value, clamped to 0..1, then a step-rounded copy goes to
 * onValueChange.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * The volume slider's mouse wheel: each scroll step moves the value by [dragFactor].
 */
internal fun DragValueCollector(
    dragFactor: Float,
    onValueChange: (Float) -> Unit,
    sliderState: MutableState<Float>,
): suspend AwaitPointerEventScope.() -> Unit = {
        while (true) {
            val event = awaitPointerEvent()
            // The vertical component of the wheel's scroll delta
            val deltaY = event.changes.firstOrNull()?.scrollDelta?.y ?: 0f
            // Events with no scroll, including an empty change list, leave the value untouched.
            if (deltaY != 0f) {
                // A positive delta lowers the value: 0.5 with delta 1 and factor 0.1 gives 0.4,
                // and clamping turns a result like -0.05 into 0.
                updateSliderValue(sliderState, (sliderValue(sliderState) - deltaY * dragFactor).coerceIn(0f, 1f))
                // The state keeps the unrounded value, while the callback receives the rounded
                // one.
                val snapped = snapTo(sliderValue(sliderState), dragFactor)
                onValueChange(snapped)
            }
        }
}

private fun sliderValue(sliderState: MutableState<Float>): Float = sliderState.value

private fun updateSliderValue(sliderState: MutableState<Float>, value: Float) {
    sliderState.value = value
}

private fun snapTo(value: Float, stepSize: Float): Float = roundToStep(value, stepSize)
