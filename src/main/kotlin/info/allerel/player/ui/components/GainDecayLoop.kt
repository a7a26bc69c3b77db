package info.allerel.player.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.ranges.coerceIn

internal class GainDecayLoop(
    private val factor: Float,
    private val min: Float,
    private val max: Float,
    private val onValueChange: (Float) -> Unit,
    private val gain: MutableState<Float>) {

    // Moves the value by vertical scroll of the first pointer, clamped to the range, and reports the snapped value
    suspend fun AwaitPointerEventScope.invoke() {
        while (true)
        {
            val event = awaitPointerEvent()
            if((event.changes.firstOrNull()?.scrollDelta?.y ?: 0f) != 0f) {
                val deltaY = -(event.changes.first().scrollDelta.y) * factor
                setSliderValue(gain, (getSliderValue(gain) + deltaY).coerceIn(min, max))
                val snappedValue = snapToStep(getSliderValue(gain), min, max, factor)
                onValueChange(snappedValue)
        }

    }
    }
}
