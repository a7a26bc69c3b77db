package info.allerel.player.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * The volume slider's mouse wheel: each scroll moves the value by [dragFactor] per step.
 */
internal fun DragValueCollector(
    dragFactor: Float,
    onValueChange: (Float) -> Unit,
    sliderState: MutableState<Float>,
): suspend AwaitPointerEventScope.() -> Unit = {
        while (true) {
            val event = awaitPointerEvent()
            // The vertical component of the wheel's scroll delta
            val deltaY = event.changes.firstOrNull()?.scrollDelta?.let { packed ->
                packed.y
            } ?: 0f
            if (deltaY != 0f) {
                sliderState.value = (sliderState.value - deltaY * dragFactor).coerceIn(0f, 1f)
                val snapped = roundToStep(sliderState.value, dragFactor)
                onValueChange(snapped)
            }
        }
}
