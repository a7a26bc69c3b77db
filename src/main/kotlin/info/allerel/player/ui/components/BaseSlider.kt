package info.allerel.player.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.theme.Colors
import kotlin.math.roundToInt

/**
 * Whole-number slider with the kit's round gradient thumb. [steps] is the distance between two
 * stops (1 on 1..10 gives ten stops); the value handed to [onValueChange] is rounded to a stop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseSlider(
    value: Int,
    valueRange: IntRange,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    steps: Int = 1,
) {
    val step = steps.coerceAtLeast(1)
    Slider(
        value = value.toFloat(),
        onValueChange = { onValueChange(valueRange.first + ((it - valueRange.first) / step).roundToInt() * step) },
        modifier = modifier,
        enabled = enabled,
        valueRange = valueRange.first.toFloat()..valueRange.last.toFloat(),
        steps = ((valueRange.last - valueRange.first) / step - 1).coerceAtLeast(0),
        colors = SliderDefaults.colors(
            activeTrackColor = Colors.leftOrangeGradient,
            inactiveTrackColor = Colors.Background.tertiary,
            activeTickColor = Colors.leftOrangeGradient,
            inactiveTickColor = Colors.Background.tertiary,
        ),
        thumb = BaseSliderSingletons.thumb,
    )
}
