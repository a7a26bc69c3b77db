/*
 * Shows a modal confirmation dialog for changing a playlist, built from a ChangePlaylistDialogData
 * and reporting the user's choice through an EventHandler. Nothing is drawn while the data is
 * null, so the caller opens and closes the dialog by setting or clearing that value. The content
 * stacks a title, a 300 dp cover image, a message and a row with Cancel and Ok buttons. Cancel
 * sends DialogEvent.OnDismiss, and Ok sends the data's targetEvent.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.CoverImage
import info.allerel.player.ui.components.OutlineButton
import info.allerel.player.ui.components.PrimaryButton

@Composable
fun ChangePlaylistDialog(
    data: ChangePlaylistDialogData?,
    eventHandler: EventHandler
) {
    // Returning before Dialog is called takes the dialog out of composition entirely when data is
    // null, so no empty window is left on screen.
    if (data == null) return
    // A back press or a tap outside sends the same OnDismiss as Cancel, so every dismissal
    // behaves alike.
    Dialog(onDismissRequest = { eventHandler.onEvent(DialogEvent.OnDismiss) }) {
        Column(
            modifier = Modifier
                .background(AppTheme.Background.dialog, RoundedCornerShape(Dimens.Corner.radius))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = data.title,
                color = AppTheme.Content.primary,
                textAlign = TextAlign.Center,
                style = AppTypography.Title.medium
            )

            Spacer(modifier = Modifier.size(16.dp))
            CoverImage(
                modifier = Modifier.width(300.dp),
                imageUrl = data.image,
                cornerRadius = Dimens.Corner.radius,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // isActive picks the message: true gives SetActivePage and false gives AddToPlaylist,
            // and both are filled with the object's name and address.
            Text(
                text = (if (data.isActive)
                    AppStrings.SetActivePage(data.objectName, data.objectAddress)
                else
                    AppStrings.AddToPlaylist(data.objectName, data.objectAddress)),
                color = AppTheme.Content.primary,
                textAlign = TextAlign.Center,
                style = AppTypography.Subtitle.medium
            )
            Spacer(modifier = Modifier.size(32.dp))
            // Both buttons have weight 1f, so they share the width left after the 16 dp spacer
            // equally.
            Row(modifier = Modifier.fillMaxWidth()) {
                OutlineButton(
                    Modifier.weight(1f).align(Alignment.CenterVertically),
                    AppStrings.Cancel()
                ) {
                    // Neither button closes the dialog itself; it stays visible until the
                    // handler's response sets data to null.
                    eventHandler.onEvent(DialogEvent.OnDismiss)
                }

                Spacer(modifier = Modifier.size(16.dp))
                PrimaryButton(
                    Modifier
                        .weight(1f),
                    AppStrings.Ok()
                ) {
                    // The target event is sent wrapped in OnPositiveClicked rather than directly.
                    eventHandler.onEvent(DialogEvent.OnPositiveClicked(data.targetEvent))
                }
            }
        }
    }
}
