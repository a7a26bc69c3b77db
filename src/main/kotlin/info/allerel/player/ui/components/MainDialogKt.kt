/*
 * Shows a modal dialog built from MainDialogData, or nothing when the data is null, and turns user
 * actions into DialogEvents sent to the EventHandler. The title, the message and the footer button
 * appear only when their strings are non-empty, while the primary button is always shown and sends
 * OnPositiveClicked with data.value. Back presses and outside taps pass through the isDismissible
 * check, but the footer button sends OnDismiss without that check.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import info.allerel.player.Dimens
import info.allerel.player.models.MainDialogData
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.EventHandler


@Composable
fun MainDialog(
    data: MainDialogData?,
    eventHandler: EventHandler
) {
    // Null data leaves the Dialog out of composition, so the dialog closes when the caller clears
    // its data.
    data ?: return

    // Back press and outside taps only close the dialog when it allows dismissal
    val onDismissRequest = remember(data, eventHandler) {
        {
            if (data.isDismissible) {
                eventHandler.onEvent(DialogEvent.OnDismiss)
            }
        }
    }

    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .background(
                    Colors.Background.popup,
                    RoundedCornerShape(Dimens.Padding.small)
                )
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty title adds neither text nor spacing.
            if (data.title.isNotEmpty()) {
                Text(
                    text = data.title,
                    color = Colors.Font.primary,
                    style = Fonts.Headline.small,
                    textAlign = TextAlign.Center
                )
            }

            // This gap appears only when both texts are shown, so a lone title or lone message
            // gets no extra space.
            if (data.title.isNotEmpty() && data.message.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            if (data.message.isNotEmpty()) {
                Text(
                    text = data.message,
                    color = Colors.Font.primary,
                    style = Fonts.Body.small,
                    textAlign = TextAlign.Center
                )
            }

            // This gap is always added, even when the title and message are both empty, so the
            // button keeps its distance from the top padding.
            Spacer(modifier = Modifier.height(32.dp))

            PrimaryButton(
                modifier = Modifier.width(300.dp),
                text = data.buttonText,
                onClick = remember(eventHandler, data) {
                    {
                        // The lambda is remembered with data as a key, so new data yields a lambda
                        // that sends the new value.
                        eventHandler.onEvent(DialogEvent.OnPositiveClicked(data.value))
                    }
                }
            )

            if (data.footer.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                // Unlike back presses or outside taps, this footer action sends OnDismiss even
                // when isDismissible is false. It reads no data, so eventHandler is its only key.
                val close = remember(eventHandler) {
                    {
                        eventHandler.onEvent(DialogEvent.OnDismiss)
                    }
                }
                OutlineButton(
                    text = data.footer,
                    onClick = close
                )
            }
        }
    }
}
