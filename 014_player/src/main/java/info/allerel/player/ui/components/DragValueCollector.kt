package info.allerel.player.ui.components

import androidx.compose.d.az
import androidx.compose.e.k.d.a

internal class DragValueCollector(
    private val dragFactor: Float,
    private val onValueChange: (Float) -> Unit,
    private val sliderState: az<Float>,
) : suspend (a) -> Unit {
    override suspend fun invoke(providedValue: a) {
        while (true) {
            val event = providedValue.a()
            // The vertical component sits in the low 32 bits of the packed offset
            val deltaY = event.a().firstOrNull()?.i()?.let { packed ->
                packed.toInt().let { Float.fromBits(it) }
            } ?: 0f
            if (deltaY != 0f) {
                updateSliderValue(sliderState, (sliderValue(sliderState) - deltaY * dragFactor).coerceIn(0f, 1f))
                val snapped = snapTo(sliderValue(sliderState), dragFactor)
                onValueChange(snapped)
            }
        }
    }
}
