/*
 * Shows a modal equalizer dialog built from EqualizerData and turns each user action into an
 * EqualizerAction sent through the EventHandler, so the dialog keeps no preset state of its own.
 * Each band of the current preset gets a vertical bar control. That control's slider keeps an
 * unsnapped local gain, reports values snapped to the step grid, and resyncs whenever the incoming
 * gain changes. Tap and drag handlers edit that local gain, and a GainDecayLoop is handed the same
 * state object. The Apply button starts a PresetSaveLoop with the dialog's snackbar state before
 * dispatching the preset.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch




@Composable
fun EqualizerDialog(
    data: EqualizerData? = null,
    eventHandler: EventHandler
) {
    // With no data nothing is composed, so the dialog disappears as soon as the caller passes
    // null.
    if (data == null) return
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition; the save loop launched from Apply and
    // the SnackbarHolder below must share it.
    val snackbarHostState = remember { SnackbarHostState() }
    Dialog(onDismissRequest = { dismiss(eventHandler) }) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Colors.Background.popup)
                .padding(16.dp)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = AppStrings.equalizer(),
                        modifier = Modifier.align(Alignment.Center),
                        color = Colors.Font.primary,
                        style = Fonts.Headline.small
                    )
                    ToolTipAreaWrapper(AppStrings.close(), Modifier.align(Alignment.CenterEnd)) {
                        IconButton(
                            painter = Drawables.Icon.cross,
                            onClick = { dismiss(eventHandler) }
                        )
                    }
                }
                Spacer(Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The band index is what BandChanged carries, so bands are addressed by their
                    // position in the preset's list.
                    data.preset.bands.forEachIndexed { index, band ->
                        EqualizerBandControl(
                            value = band.gain,
                            onValueChange = { onBandChanged(eventHandler, index, it) },
                            label = band.label,
                            valueRange = -16f..16f,
                            step = 0.4f,
                            barHeight = 168.dp,
                            barWidth = 22.dp
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    OutlineButton(
                        Modifier.width(150.dp).align(Alignment.CenterVertically),
                        AppStrings.save(),
                        { dispatchSaveClicked(eventHandler) }
                    )
                    Spacer(Modifier.size(8.dp))
                    DropdownList(
                        Modifier.weight(1f),
                        data.presets,
                        data.preset.name,
                        { presetName(it) },
                        { onPresetSelected(eventHandler, it) }
                    )
                    Spacer(Modifier.size(8.dp))
                    PrimaryButton(
                        Modifier.weight(1f),
                        AppStrings.apply(),
                        onClick = { onApplyClicked(coroutineScope, eventHandler, data, snackbarHostState) }
                    )
                }
            }
            // Placed after the Column inside the same Box, so it draws over the bottom of the
            // controls instead of taking layout space.
            SnackbarHolder(
                snackbarHostState,
                Modifier.width(300.dp).align(Alignment.BottomCenter)
            )
        }
    }
}

/** Formats a gain with one decimal place. */
private fun formatGain(gain: Float): String {
    // The sign is computed separately because for -0.3 the tenths value is -3, and -3 / 10 is 0,
    // which would drop the minus. For example, -1.26 gives -13 tenths, which formats as "-1.3".
    val tenths = round(gain * 10.0f).toInt()
    val sign = if (tenths < 0) "-" else ""
    return sign + abs(tenths / 10) + "." + abs(tenths % 10)
}

@Composable
private fun EqualizerBandControl(
    value: Float,
    onValueChange: (Float) -> Unit,
    label: String,
    valueRange: ClosedFloatingPointRange<Float> = -16f..16f,
    step: Float = 0.4f,
    barHeight: Dp = 168.dp,
    barWidth: Dp = 22.dp,
    filledColor: Color = Colors.leftOrangeGradient,
    emptyColor: Color = Colors.Background.tertiary
) {
    // The column is at least 40dp wide even when the bar is 22dp, leaving room for the value and
    // label texts under it.
    Column(
        modifier = Modifier.width(barWidth.coerceAtLeast(40.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        EqualizerBandSlider(
            value = value,
            onValueChange = onValueChange,
            min = valueRange.start,
            max = valueRange.endInclusive,
            step = step,
            sliderHeight = barHeight,
            sliderWidth = barWidth,
            filledColor = filledColor,
            emptyColor = emptyColor
        )
        Spacer(Modifier.height(6.dp))
        // Shows the gain from the caller, not the slider's local value, so the text updates only
        // once the parent feeds the snapped value back.
        Text(
            text = formatGain(value),
            color = Colors.Font.tertiary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Fonts.Label.small
        )
        Text(
            text = label,
            color = Colors.Font.primary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Fonts.Label.small
        )
    }
}

@Composable
private fun EqualizerBandSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    min: Float = -16f,
    max: Float = 16f,
    step: Float = 0.5f,
    sliderHeight: Dp = 100.dp,
    sliderWidth: Dp = 12.dp,
    filledColor: Color = Colors.leftOrangeGradient,
    emptyColor: Color = Colors.Background.tertiary
) {
    // The local value is kept unsnapped, so many small drag steps can add up. Without a remember
    // key it is seeded only once, and the LaunchedEffect below resyncs it.
    val sliderState = remember { mutableStateOf(value.coerceIn(min, max)) }
    var sliderValue by sliderState
    // The filled height is measured from min. For example, a gain of 8 in -16..16 gives 24 / 32 =
    // 0.75 of the bar filled from the bottom.
    val fraction = (sliderValue.coerceIn(min, max) - min) / (max - min)
    Box(
        modifier = modifier
            .width(sliderWidth)
            .height(sliderHeight)
            .clip(RoundedCornerShape(12.dp))
            .background(emptyColor)
            .pointerInput(Unit) {
                // A tap sets the value from the vertical position, top being max.
                detectTapGestures(onTap = { offset ->
                    sliderValue = (min + (1.0f - offset.y / size.height) * (max - min)).coerceIn(min, max)
                    onValueChange(snapToStep(sliderValue, min, max, step))
                })
            }
            .pointerInput(Unit) {
                // Dragging up gives a negative dragAmount, and the negation turns that into a
                // rise; a drag across the full height moves the value by the whole range, 32.
                detectVerticalDragGestures { _, dragAmount ->
                    sliderValue = (sliderValue + -dragAmount / size.height * (max - min)).coerceIn(min, max)
                    onValueChange(snapToStep(sliderValue, min, max, step))
                }
            }
            .pointerInput(Unit) {
                // Each pointerInput(Unit) block never restarts, so these handlers keep the min,
                // max, step, onValueChange and state from the first composition.
                val gainDecayLoop = GainDecayLoop(step, min, max, onValueChange, sliderState)
                awaitPointerEventScope { with(gainDecayLoop) { invoke() } }
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(fraction)
                .align(Alignment.BottomCenter)
                .background(filledColor)
        )
    }
    // When the parent changes the gain, for example on a preset switch, the local value jumps to
    // it, clamped to the range.
    LaunchedEffect(value) {
        sliderValue = value.coerceIn(min, max)
    }
}

/** Round [value] to the nearest multiple of [step], clamped to [min]..[max]. */
internal fun snapToStep(value: Float, min: Float, max: Float, step: Float): Float {
    // The grid is anchored at zero, not at min. For example, 3.7 with a step of 0.4 gives 9.25,
    // which rounds to 9 and then snaps to about 3.6.
    return ((value / step).roundToInt() * step).coerceIn(min, max)
}

private fun dismiss(eventHandler: EventHandler) {
    eventHandler.onEvent(EqualizerAction.Close)
}

private fun onBandChanged(eventHandler: EventHandler, bandIndex: Int, gain: Float) {
    eventHandler.onEvent(EqualizerAction.BandChanged(bandIndex, gain))
}

private fun dispatchSaveClicked(eventHandler: EventHandler) {
    // Dispatches Clear; the caller decides what that does.
    eventHandler.onEvent(EqualizerAction.Clear)
}

/**
 * Used by DropdownList to label each preset, and it also matches the selected entry against
 * data.preset.name.
 */
private fun presetName(preset: AppEqualizerPreset): String {
    return preset.name
}

private fun onPresetSelected(eventHandler: EventHandler, preset: AppEqualizerPreset) {
    eventHandler.onEvent(EqualizerAction.ChangePreset(preset))
}

private fun onApplyClicked(
    coroutineScope: CoroutineScope,
    eventHandler: EventHandler,
    data: EqualizerData,
    snackbarHostState: SnackbarHostState
) {
    // The save loop is launched on the dialog's scope, so it is tied to the composition.
    // SavePreset then carries the preset as it was when the dialog last composed.
    coroutineScope.launch { PresetSaveLoop(snackbarHostState).invoke(this) }
    eventHandler.onEvent(EqualizerAction.SavePreset(data.preset))
}

/** Reads and writes of the slider's gain state, shared with GainDecayLoop. */
internal fun getSliderValue(state: MutableState<Float>): Float = state.value

/**
 * The write goes straight into the remembered state, so the slider recomposes with the new fill.
 */
internal fun setSliderValue(state: MutableState<Float>, value: Float) {
    state.value = value
}
