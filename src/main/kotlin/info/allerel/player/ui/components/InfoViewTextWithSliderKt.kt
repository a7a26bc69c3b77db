/*
 * Renders a labelled slider as one column: a title, then a smaller, dimmer subtitle, then a
 * BaseSlider. The caller holds the value, and every change goes back through onSliderValueChange.
 * The enabled flag reaches only the slider, so the texts look the same either way.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * Stateless: the slider shows whatever sliderValue the caller passes, so the caller must store and
 * pass back the updated value.
 */
@Composable
fun InfoViewTextWithSlider(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    enabled: Boolean,
    sliderValue: Int,
    sliderRange: IntRange,
    sliderStepSize: Int,
    onSliderValueChange: (Int) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = Fonts.Body.Medium(),
            color = Colors.Font.primary
        )

        // There is an 8dp gap between title and subtitle, but none between subtitle and slider.
        Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))

        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = Fonts.Body.Small(),
            color = Colors.Font.tertiary
        )

        // sliderStepSize is passed through unchanged as BaseSlider's steps argument.
        BaseSlider(
            value = sliderValue,
            valueRange = sliderRange,
            onValueChange = onSliderValueChange,
            enabled = enabled,
            steps = sliderStepSize
        )
    }
}
