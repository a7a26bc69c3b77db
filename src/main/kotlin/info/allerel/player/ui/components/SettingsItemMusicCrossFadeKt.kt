/*
 * Renders the crossfade settings block: a switch-plus-slider row for the crossfade duration and,
 * only while crossfading is on, two numeric fields for the fade-in and fade-out fractions. Every
 * user change becomes a SettingsEvent2 passed to EventHandler.handleEvent. The composables keep no
 * copy of these values and show whatever SettingsScreenState supplies on the next recomposition.
 * Each fraction field has an info icon whose hint popup visibility lives in a remembered
 * MutableState<Boolean>, flipped through small extension helpers.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import info.allerel.player.dimens.Dimens
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.BorderColors
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler
import info.allerel.player.utils.HintPositionProvider

/**
 * The toggle and slider use method references, so the Boolean or Int they emit goes straight to
 * the matching event sender. state.enableControl gates only the switch-slider row; the fraction
 * fields below take no enabled flag.
 */
@Composable
fun SettingsItemMusicCrossFade(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    // Arguments are passed by position: modifier, vertical arrangement, then horizontal alignment.
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start,

        ) {

        // The subtitle is formatted from the same crossfadeDuration that drives the slider, so the
        // label follows the slider once the state updates.
        SettingsSwitchSliderItem(
            title = AppStrings.crossfadeTitle,
            subtitle = AppStrings.crossfadeDurationValue(state.crossfadeDuration),
            enabled = state.enableControl,
            checked = state.crossfading,
            onCheckedChange = eventHandler::sendCrossFadeToggle,
            value = state.crossfadeDuration,
            valueRange = state.crossfadeDurationRange,
            steps = state.crossfadeDurationSteps,
            onValueChange = eventHandler::sendCrossFadeEvent
        )

        // Fade-in / fade-out fractions are only shown while crossfading is on
        AnimatedVisibility(
            visible = state.crossfading
        ) {
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // The fraction is turned into text here, and FractionItem returns an Int parsed
                // from the edited text.
                FractionItem(
                    modifier = Modifier.weight(1f),
                    label = AppStrings.fadeInLabel,
                    hint = AppStrings.fadeInHint,
                    value = state.crossfadeFractionFadeIn.toString(),
                    onValueChanged = eventHandler::sendFadeInEvent
                )

                // Both fields have weight 1f, so they split the row width left after this 8dp gap
                // equally.
                Spacer(modifier = Modifier.size(8.dp))

                FractionItem(
                    modifier = Modifier.weight(1f),
                    label = AppStrings.fadeOutLabel,
                    hint = AppStrings.fadeOutHint,
                    value = state.crossfadeFractionFadeOut.toString(),
                    onValueChanged = eventHandler::sendFadeOutEvent
                )
            }
        }
    }

}

/**
 * Shows one labelled numeric field with an info icon that opens a hint popup. Edits are reported
 * only through onValueChanged.
 */
@Composable
private fun FractionItem(
    modifier: Modifier = Modifier,
    label: String,
    hint: String,
    value: String,
    onValueChanged: (Int) -> Unit
) {
    // This is rebuilt from value on every recomposition with the cursor at the end, so a keystroke
    // is kept only if the state returns it. For example, typing "a" after "5" gives "5a", which
    // parses to null and sends 0, and the field then shows whatever the state's fraction becomes.
    val textFieldValue = TextFieldValue(text = value, selection = TextRange(value.length))
    // remember keeps the popup flag across recompositions, and the popup starts hidden.
    val showHint = remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clickable box is 24dp around a 14dp icon, which gives a larger tap area than the
            // icon itself.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = showHint::showHintPopup),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = AppIcons.info,
                    contentDescription = label,
                    modifier = Modifier.size(14.dp),
                    tint = IconColors.accent
                )

                // The popup is declared inside the icon's Box, so HintPositionProvider positions
                // it relative to that box.
                if (showHint.isHintVisible()) {
                    HintPopup(
                        text = hint,
                        onDismissRequest = showHint::hideHintPopup
                    )
                }
            }

            Spacer(modifier = Modifier.size(4.dp))

            Text(
                text = label,
                color = TextColors.secondary,
                style = AppTypography.label
            )
        }

        Spacer(modifier = Modifier.size(4.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, BorderColors.field, RoundedCornerShape(Dimens.cornerRadius))
                .background(BackgroundColors.field, RoundedCornerShape(Dimens.cornerRadius))
        ) {
            // The ASCII keyboard still allows non-digits to be typed. The parser turns those into
            // 0. The decorationBox adds nothing around the inner field, so there is no
            // placeholder.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { it.text.onFractionTextChanged(onValueChanged) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = AppTypography.input.copy(
                    color = TextColors.primary,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                cursorBrush = SolidColor(TextColors.primary),
                decorationBox = { innerTextField -> innerTextField() }
            )
        }
    }
}

/**
 * A focusable popup handles outside taps and back presses itself and reports them through
 * onDismissRequest, which clears the visibility flag.
 */
@Composable
private fun HintPopup(text: String, onDismissRequest: () -> Unit) {
    Popup(
        popupPositionProvider = HintPositionProvider,
        onDismissRequest = { onDismissRequest() },
        properties = PopupProperties(focusable = true)
    ) {
        // The shadow is applied before the clip, so it is drawn outside the rounded shape. The
        // padding comes after the background, so it stays inside the filled area.
        Box(
            modifier = Modifier
                .width(300.dp)
                .shadow(8.dp, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .background(BackgroundColors.popup)
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = TextColors.secondary,
                style = AppTypography.label
            )
        }
    }
}


/**
 * "12" gives 12, an empty string or "1.5" gives 0, and "-3" gives -3. No range check is done here.
 */
private fun String.onFractionTextChanged(onValueChanged: (Int) -> Unit) {
    onValueChanged(
        this.toIntOrNull() ?: 0
    )
}

/**
 * The new checked value is dropped, because UseCrossfadeChanged carries no payload.
 */
private fun EventHandler.sendCrossFadeToggle(value: Boolean) {
    this.handleEvent(
        SettingsEvent2.UseCrossfadeChanged
    )
}

private fun EventHandler.sendFadeInEvent(value: Int) {
    this.handleEvent(
        SettingsEvent2.FractionFadeInChanged(value)
    )
}

private fun EventHandler.sendFadeOutEvent(value: Int) {
    this.handleEvent(
        SettingsEvent2.FractionFadeOutChanged(value)
    )
}

/**
 * The slider's Int value is forwarded unchanged as the new duration.
 */
private fun EventHandler.sendCrossFadeEvent(value: Int) {
    this.handleEvent(
        SettingsEvent2.CrossfadeDurationChanged(value)
    )
}

private fun MutableState<Boolean>.showHintPopup() {
    this.setHintVisible(true)
}

private fun MutableState<Boolean>.hideHintPopup() {
    this.setHintVisible(false)
}

/**
 * Both show and hide go through this single writer of the flag.
 */
private fun MutableState<Boolean>.setHintVisible(value: Boolean) {
    this.value = value
}

/**
 * Reading value during composition subscribes FractionItem, so toggling the flag recomposes it and
 * adds or removes the popup.
 */
private fun MutableState<Boolean>.isHintVisible() = this.value
