/*
 * Draws the music style picker as one vertically scrolling column: title and subtitle, a reserved
 * error line, then either a loading indicator or a wrapping row of style chips, followed by an
 * input and a skip button. The code only reads MusicStyleScreenState and turns each user action
 * into a ContinueClick, MusicStyleClick or SkipClick event for the handler, so a change such as a
 * new selection shows only when a new state arrives.
 */
package info.allerel.player.ui.musicstyle.components

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppDependencies
import info.allerel.player.models.MusicStyle
import info.allerel.player.theme.color.AppColors2
import info.allerel.player.theme.typography.BaseTypography
import info.allerel.player.theme.typography.FormTypography
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.common.ActionButton
import info.allerel.player.ui.common.FieldInput
import info.allerel.player.ui.common.LoadingIndicator2
import info.allerel.player.ui.common.SubtitleText
import info.allerel.player.ui.music_style.state.MusicStyleScreenState
import info.allerel.player.ui.music_style.state.ContinueClick
import info.allerel.player.ui.music_style.state.MusicStyleClick
import info.allerel.player.ui.music_style.state.SkipClick

/**
 * The caller's modifier sets the column's width and padding: the compact layout passes side
 * padding, and the expanded layout passes a row weight.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MusicStylesContent(
    modifier: Modifier,
    state: MusicStyleScreenState,
    eventHandler: BusinessTypeEventHandler
) {
    // Vertical scrolling lets the column grow taller than the screen, so on short screens the
    // lower controls are reached by scrolling.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.size(32.dp))
        Text(
            text = AppDependencies.musicStyleTitle,
            color = AppColors2.textColor,
            style = FormTypography.TitleTextStyleLocal,
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = AppDependencies.musicStyleSubtitle,
            color = AppColors2.textColor,
            style = BaseTypography.BodyTextStyleLocal,
        )
        // The box always takes 32dp, with or without an error, so the chips below stay in place
        // when a message appears or clears.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp),
        ) {
            // An empty errorMsg means no error, so only a non-empty message is drawn.
            if (state.errorMsg.isNotEmpty()) {
                SubtitleText(Modifier.align(Alignment.CenterStart), state.errorMsg)
            }
        }
        // While loading, a 100dp indicator centred in the column takes the place of the chip row.
        if (state.isLoading) {
            LoadingIndicator2(
                Modifier
                    .size(100.dp)
                    .align(Alignment.CenterHorizontally)
            )
        } else {
            // Chips wrap onto new lines with 8dp gaps both ways, and the row's height is capped at
            // 100dp.
            FlowRow(
                modifier = Modifier.heightIn(max = 100.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (style in state.styles) {
                    // A chip shows as selected when its style is in state.selectedStyles; a tap
                    // only sends MusicStyleClick, and any change to the selection is left to the
                    // handler.
                    StyleChip(
                        style = style.name,
                        isSelected = style in state.selectedStyles,
                        onStyleSelected = { selectStyle(eventHandler, style) }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.size(32.dp))
        // Each value change in this input dispatches ContinueClick.
        FieldInput(
            placeHolder = AppDependencies.continueButtonText,
            onValueChanged = { dispatchHeaderAction(eventHandler) }
        )
        Spacer(modifier = Modifier.size(16.dp))
        ActionButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            btnText = AppDependencies.skipButtonText,
            callback = { dispatchFooterAction(eventHandler) }
        )
    }
}

/**
 * Each of the three helpers below wraps one event and passes it to eventHandler.onEvent.
 */
private fun dispatchHeaderAction(eventHandler: BusinessTypeEventHandler) {
    eventHandler.onEvent(ContinueClick)
}

private fun selectStyle(eventHandler: BusinessTypeEventHandler, musicStyle: MusicStyle) {
    eventHandler.onEvent(MusicStyleClick(musicStyle))
}

private fun dispatchFooterAction(eventHandler: BusinessTypeEventHandler) {
    eventHandler.onEvent(SkipClick)
}
