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

import info.allerel.player.Strings
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.theme.colors.AccentColors
import info.allerel.player.theme.colors.SurfaceColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.LabelTextStyles
import info.allerel.player.theme.typography.TitleTextStyles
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
    if (data == null) return
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    Dialog(onDismissRequest = { dismiss(eventHandler) }) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(SurfaceColors.dialog())
                .padding(16.dp)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = Strings.equalizerTitle(),
                        modifier = Modifier.align(Alignment.Center),
                        color = TextColors.primary(),
                        style = TitleTextStyles.title()
                    )
                    HintTooltip(Strings.close(), Modifier.align(Alignment.CenterEnd)) {
                        IconActionButton(
                            icon = AppIcons.close(),
                            onClick = { dismiss(eventHandler) }
                        )
                    }
                }
                Spacer(Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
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
                    SecondaryButton(
                        Modifier.width(150.dp).align(Alignment.CenterVertically),
                        Strings.save(),
                        { dispatchSaveClicked(eventHandler) }
                    )
                    Spacer(Modifier.size(8.dp))
                    Dropdown(
                        Modifier.weight(1f),
                        data.presets,
                        data.preset.name,
                        { presetName(it) },
                        { onPresetSelected(eventHandler, it) }
                    )
                    Spacer(Modifier.size(8.dp))
                    PrimaryButton(
                        Modifier.weight(1f),
                        Strings.apply(),
                        onClick = { onApplyClicked(coroutineScope, eventHandler, data, snackbarHostState) }
                    )
                }
            }
            AppSnackbarHost(
                snackbarHostState,
                Modifier.width(300.dp).align(Alignment.BottomCenter)
            )
        }
    }
}

/** Formats a gain with one decimal place. */
private fun formatGain(gain: Float): String {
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
    filledColor: Color = AccentColors.primary(),
    emptyColor: Color = SurfaceColors.track()
) {
    Column(
        modifier = Modifier.width(barWidth.coerceAtLeast(40.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        EqualizerBandSlider(
            value = value,
            onValueChange = onValueChange,
            step = step,
            filledColor = filledColor,
            emptyColor = emptyColor
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = formatGain(value),
            color = TextColors.secondary(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = LabelTextStyles.small()
        )
        Text(
            text = label,
            color = TextColors.primary(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = LabelTextStyles.small()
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
    filledColor: Color = AccentColors.primary(),
    emptyColor: Color = SurfaceColors.track()
) {
    val sliderState = remember { mutableStateOf(value.coerceIn(min, max)) }
    var sliderValue by sliderState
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
                    onValueChange(sliderValue)
                })
            }
            .pointerInput(Unit) {
                detectVerticalDragGestures { _, dragAmount ->
                    sliderValue = (sliderValue + -dragAmount / size.height * (max - min)).coerceIn(min, max)
                    onValueChange(snapToStep(sliderValue, min, max, step))
                }
            }
            .pointerInput(Unit) {
                awaitPointerEventScope(GainDecayLoop(step, min, max, onValueChange, sliderState))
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
    LaunchedEffect(value) {
        sliderValue = value.coerceIn(min, max)
    }
}

/** Round [value] to the nearest multiple of [step], clamped to [min]..[max]. */
private fun snapToStep(value: Float, min: Float, max: Float, step: Float): Float {
    return ((value / step).roundToInt() * step).coerceIn(min, max)
}

private fun dismiss(eventHandler: EventHandler) {
    eventHandler.onEvent(EqualizerEvent.Dismiss)
}

private fun onBandChanged(eventHandler: EventHandler, bandIndex: Int, gain: Float) {
    eventHandler.onEvent(EqualizerEvent.BandGainChanged(bandIndex, gain))
}

private fun dispatchSaveClicked(eventHandler: EventHandler) {
    eventHandler.onEvent(EqualizerEvent.Save)
}

private fun presetName(preset: AppEqualizerPreset): String {
    return preset.name
}

private fun onPresetSelected(eventHandler: EventHandler, preset: AppEqualizerPreset) {
    eventHandler.onEvent(EqualizerEvent.PresetSelected(preset))
}

private fun onApplyClicked(
    coroutineScope: CoroutineScope,
    eventHandler: EventHandler,
    data: EqualizerData,
    snackbarHostState: SnackbarHostState
) {
    coroutineScope.launch(block = PresetSaveLoop(snackbarHostState))
    eventHandler.onEvent(EqualizerEvent.Apply(data.preset))
}
