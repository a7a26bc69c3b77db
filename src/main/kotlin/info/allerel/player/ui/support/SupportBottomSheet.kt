/*
 * Shows a modal sheet holding a headline and one full-width button labelled with the support
 * phone. The caller supplies the phone and decides whether the sheet is in the composition,
 * because the sheet keeps no shown flag of its own.
 */
package info.allerel.player.ui.support

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.signin.SignInEvent
import info.allerel.player.utils.PhoneDialer

/**
 * The support sheet of the sign-in screen: the chosen server's support phone, which the button
 * dials (or copies when nothing can dial it). Closing the sheet sends SupportSheetClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupportBottomSheet(eventHandler: EventHandler, phone: String) {
    // Dismissal only sends the close event, so the sign-in state has to remove this composable.
    ModalBottomSheet(
        onDismissRequest = { eventHandler.onEvent(SignInEvent.SupportSheetClose) },
        containerColor = Colors.Background.secondary,
    ) {
        // The headline reuses the support button's label and has the same 16 dp side padding as
        // the button below it.
        Text(
            text = AppStrings.supportButton,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = Fonts.Headline.small,
            color = Colors.Font.primary,
        )
        Spacer(Modifier.height(16.dp))
        // The same raw phone string is both the label and the number handed to the dialer, with
        // null as the dialer's second argument.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = phone,
            onClick = { PhoneDialer.dial(phone, null) },
        )
        Spacer(Modifier.height(24.dp))
    }
}
