/*
 * Shows a floating volume control while volume data is present and turns taps and vertical drags
 * on its track into SetVolume events. VolumePopup decides whether anything is shown and sends
 * dismissal as HideVolumePopup. VolumeSlider keeps its own remembered position so the fill follows
 * the finger at once, while the values it reports are rounded through roundToStep. Volume leaves
 * as events and comes back in as data.volume, which the slider copies into its position whenever
 * it changes.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import info.allerel.player.icons.AppIcons
import info.allerel.player.models.PlayerEvent
import info.allerel.player.models.VolumePopupData
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.EventHandler
import info.allerel.player.utils.AnchoredPopupPositionProvider

import kotlin.math.roundToInt

/**
 * Volume popup with a vertical slider between two volume icons.
 * Shows nothing while [data] is null.
 */
@Composable
fun VolumePopup(
    data: VolumePopupData? = null,
    eventHandler: EventHandler
) {
    // Returning before Popup means a null data removes the popup from composition entirely, so
    // hiding depends on the caller clearing data.
    if (data == null) return

    // Dismissal only raises an event; the popup itself stays until data becomes null.
    Popup(
        popupPositionProvider = AnchoredPopupPositionProvider,
        onDismissRequest = {
            eventHandler.onEvent(PlayerEvent.HideVolumePopup)
        },
        properties = PopupProperties(focusable = true)
    ) {
        // Shadow comes before clip so the shadow is drawn outside the rounded clip rather than cut
        // off by it.
        Column(
            modifier = Modifier
                .shadow(8.dp, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .background(AppTheme.colors.hudSurface)
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The louder icon sits on top because the top of the track is full volume; a null
            // description marks it as decorative.
            Icon(
                painter = AppIcons.VolumeUp,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.contentColors.primary
            )

            Spacer(Modifier.height(8.dp))

            // Vertical slider
            VolumeSlider(
                value = data.volume,
                onValueChange = { newValue ->
                    eventHandler.onEvent(PlayerEvent.SetVolume(newValue))
                },
                sliderHeight = 120.dp,
                sliderWidth = 14.dp
            )

            Spacer(Modifier.height(8.dp))

            Icon(
                painter = AppIcons.VolumeDown,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.contentColors.primary
            )
        }
    }
}

/**
 * The value runs from 0 to 1, and step sets how finely reported values are rounded; step must be
 * positive for roundToStep to give a usable result.
 */
@Composable
private fun VolumeSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    sliderHeight: Dp = 120.dp,
    sliderWidth: Dp = 14.dp,
    step: Float = 0.05f
) {
    // remember has no key, so this runs once; later outside values arrive through the
    // LaunchedEffect below.
    val sliderState = remember { mutableStateOf(value.coerceIn(0f, 1f)) }

    // Keeps the fillMaxHeight fraction within 0 to 1.
    val clampedValue = sliderState.value.coerceIn(0f, 1f)

    Box(
        modifier = Modifier
            .width(sliderWidth)
            .height(sliderHeight)
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.colors.cellBackground)
            .pointerInput(Unit) {
                // For example, a tap 30 px down a 120 px track gives 1 - 0.25 = 0.75, which is
                // reported as 0.75.
                detectTapGestures(
                    onTap = { offset ->
                        // The top of the track is full volume
                        sliderState.value = (1f - offset.y / size.height).coerceIn(0f, 1f)
                        onValueChange(roundToStep(sliderState.value, step))
                    }
                )
            }
            .pointerInput(Unit) {
                // The unrounded position is stored so small drags add up; only the reported value
                // is rounded. A 12 px upward drag on a 120 px track has dragAmount -12 and adds
                // 0.1.
                detectVerticalDragGestures(
                    onVerticalDrag = { _, dragAmount ->
                        // Dragging up raises the value; a full track height is the whole range
                        sliderState.value = (sliderState.value - dragAmount / size.height).coerceIn(0f, 1f)
                        onValueChange(roundToStep(sliderState.value, step))
                    }
                )
            }
            .pointerInput(Unit) {
                awaitPointerEventScope(DragValueCollector(step, onValueChange, sliderState))
            }
    ) {
        // Slider fill (filled from bottom up)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(clampedValue)
                .align(Alignment.BottomCenter)
                .background(AppTheme.colors.controlActive)
        )
    }

    // Follow the value passed in from outside
    LaunchedEffect(value) {
        // Any new outside value, including one that comes from this slider's own events, replaces
        // the local position, so the fill then shows that value rather than the raw finger
        // position.
        sliderState.value = value.coerceIn(0f, 1f)
    }
}

/**
 * For example, 0.73 with step 0.05 gives 14.6 steps, which rounds to 15, and 15 × 0.05 = 0.75;
 * coerceIn keeps float error from leaving 0 to 1.
 */
internal fun roundToStep(value: Float, stepSize: Float): Float {
    val steps = (value / stepSize).roundToInt()
    return (steps * stepSize).coerceIn(0f, 1f)
}
