/*
 * Shows the text of a PopUpData centred inside a rounded card in a modal Dialog. The Dialog does
 * not remove itself: on back press or an outside tap it calls onDismissRequest, and the caller
 * must stop composing PopUp to close it.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import info.allerel.player.Dimens
import info.allerel.player.models.PopUpData
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.TextStyles

@Composable
fun PopUp(
    data: PopUpData,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Background is applied before padding, so the rounded card fill also covers the 32 dp
        // inset around the text.
        Box(
            modifier = Modifier
                .background(BackgroundColors.card, RoundedCornerShape(Dimens.cornerRadius))
                .padding(32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Centre alignment acts within the Text's own width, so it mostly shows on wrapped,
            // multi-line messages.
            Text(
                text = data.text,
                color = TextColors.title,
                textAlign = TextAlign.Center,
                style = TextStyles.large
            )
        }
    }
}
