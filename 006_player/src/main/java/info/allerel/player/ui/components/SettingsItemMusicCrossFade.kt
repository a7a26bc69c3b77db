/*
 * Renders the cross-fade settings block: a switch-and-slider row that turns cross-fade on and sets
 * its duration, and below it two numeric fields for the start and end values, shown only while
 * cross-fade is enabled. All displayed values come from SettingsScreenState. Every user change
 * becomes a SettingsAction sent through EventHandler, so the controls show whatever the state
 * holds after the handler has applied the action. FractionItem builds each numeric field with a
 * hint icon that opens HintPopup, and the popup's visibility is the only state kept locally.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.BorderColors
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler
import info.allerel.player.utils.HintPositionProvider

@Composable
fun SettingsItemMusicCrossFade(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    Column {
        // The subtitle is formatted from the same crossFadeDuration that drives the slider, so
        // both move together. The slider's range and step count also come from state. The toggle
        // callback sends ToggleCrossFade with no boolean, so the resulting checked value depends
        // on how the handler applies that action.
        SettingsSwitchSliderItem(
            title = AppStrings.crossFade,
            subtitle = AppStrings.crossFadeDurationValue(state.crossFadeDuration),
            enabled = state.isCrossFadeAvailable,
            checked = state.crossFadeEnable,
            onCheckedChange = { sendCrossFadeToggle(eventHandler, it) },
            value = state.crossFadeDuration,
            valueRange = state.crossFadeDurationRange,
            steps = state.crossFadeDurationSteps,
            onValueChange = { sendCrossFadeDuration(eventHandler, it) }
        )

        // --- Tracks Transition ---
        AnimatedVisibility(visible = state.crossFadeEnable) {
            // This row appears and disappears with an animation as crossFadeEnable changes. Both
            // fields use weight(1f), so after the 8dp spacer they split the remaining width
            // equally.
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // The integer from state is shown as text. A parsed edit goes out as
                // SetCrossFadeStart, and the field only changes once the state comes back with the
                // new value.
                FractionItem(
                    modifier = Modifier.weight(1f),
                    value = state.crossFadeStart.toString(),
                    label = AppStrings.crossFadeStartLabel,
                    hint = AppStrings.crossFadeStartHint,
                    onValueChanged = { sendCrossFadeStart(eventHandler, it) }
                )

                Spacer(modifier = Modifier.size(8.dp))

                FractionItem(
                    modifier = Modifier.weight(1f),
                    value = state.crossFadeEnd.toString(),
                    label = AppStrings.crossFadeEndLabel,
                    hint = AppStrings.crossFadeEndHint,
                    onValueChanged = { sendCrossFadeEnd(eventHandler, it) }
                )
            }
        }
    }
}

// ---------------------------
// Reusable FractionItem
// ---------------------------

@Composable
private fun FractionItem(
    modifier: Modifier = Modifier,
    label: String,
    hint: String,
    value: String,
    onValueChanged: (Int) -> Unit
) {
    // The value is rebuilt on every recomposition with the cursor placed at the end, so "12" gets
    // selection 2..2. Because no text is held locally, after each keystroke the field shows the
    // state's value with the cursor at the end, not the raw typed text.
    val textFieldValue = TextFieldValue(value, TextRange(value.length))

    // Remembered per FractionItem instance, so each field's hint opens on its own and stays open
    // across recompositions until dismissed.
    var showHint by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        // Hint icon + label
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 24dp box gives a larger tap target around the 14dp icon. A tap only sets
            // showHint to true, and closing is left to the popup.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clickable { showHint = true },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = AppIcons.hint,
                    contentDescription = label,
                    modifier = Modifier.size(14.dp),
                    tint = IconColors.accent
                )

                // Popup Content
                if (showHint) {
                    // The popup is placed inside the icon's Box, so HintPositionProvider positions
                    // it relative to this anchor. Dismissing it resets showHint, which removes the
                    // popup from composition.
                    HintPopup(
                        text = hint,
                        onDismissRequest = { showHint = false }
                    )
                }
            }

            Spacer(modifier = Modifier.size(4.dp))

            Text(
                text = label,
                style = AppTypography.caption,
                color = TextColors.secondary
            )
        }

        Spacer(modifier = Modifier.size(4.dp))

        // Input Field
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, BorderColors.primary, RoundedCornerShape(Dimens.corners.small))
                .background(BackgroundColors.input, RoundedCornerShape(Dimens.corners.small))
        ) {
            // Every edit is parsed whole, with no range check here. "25" sends 25, "-5" sends -5,
            // and an empty field or "1a" sends 0, so clearing the field can make it show "0" once
            // state updates.
            BasicTextField(
                modifier = Modifier.fillMaxWidth(),
                textStyle = AppTypography.body.copy(
                    color = TextColors.primary,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                cursorBrush = SolidColor(TextColors.primary),
                value = textFieldValue,
                // Input that is not a number is reported as 0
                onValueChange = { onValueChanged(it.text.toIntOrNull() ?: 0) },
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.Center) {
                        // Wrapping the inner field in a centered Box keeps the single line of text
                        // vertically centered within the 48dp input box.
                        innerTextField()
                    }
                }
            )
        }
    }
}

// ---------------------------------
// Popup Hint
// ---------------------------------

@Composable
private fun HintPopup(
    text: String,
    onDismissRequest: () -> Unit
) {
    // With focusable set to true, the popup takes focus, so a tap outside it or a back press calls
    // onDismissRequest.
    Popup(
        popupPositionProvider = HintPositionProvider,
        onDismissRequest = { onDismissRequest() },
        properties = PopupProperties(focusable = true)
    ) {
        // The popup has a fixed width of 300dp. The shadow is applied before the clip, so it draws
        // outside the rounded 12dp shape instead of being cut off.
        Box(
            modifier = Modifier
                .width(300.dp)
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .background(BackgroundColors.popup)
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = AppTypography.caption,
                color = TextColors.secondary
            )
        }
    }
}


/**
 * Each helper forwards one UI callback as a single SettingsAction to eventHandler.onEvent.
 * ToggleCrossFade carries no payload.
 */
private fun sendCrossFadeToggle(eventHandler: EventHandler, checked: Boolean) =
    eventHandler.onEvent(SettingsAction.ToggleCrossFade)

/**
 * The slider value is forwarded unchanged. Its limits come only from crossFadeDurationRange and
 * crossFadeDurationSteps in state.
 */
private fun sendCrossFadeDuration(eventHandler: EventHandler, duration: Int) =
    eventHandler.onEvent(SettingsAction.SetCrossFadeDuration(duration))

/**
 * The start and end values arrive already parsed by FractionItem, where non-numeric input becomes
 * 0, and are wrapped in their own actions unchanged.
 */
private fun sendCrossFadeStart(eventHandler: EventHandler, start: Int) =
    eventHandler.onEvent(SettingsAction.SetCrossFadeStart(start))

private fun sendCrossFadeEnd(eventHandler: EventHandler, end: Int) =
    eventHandler.onEvent(SettingsAction.SetCrossFadeEnd(end))
