package info.allerel.player.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal class DragValueCollector(
    private val dragFactor: Float,
    private val onValueChange: (Float) -> Unit,
    private val sliderState: MutableState<Float>,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(providedValue: AwaitPointerEventScope) {
        while (true) {
            val event = providedValue.awaitPointerEvent()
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
}
