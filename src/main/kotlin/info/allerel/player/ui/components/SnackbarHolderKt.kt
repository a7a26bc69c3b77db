/*
 * Shows each message from a SnackbarHostState as a full-width snackbar with centred text that
 * closes when tapped. SnackbarHost composes its content lambda only for the current snackbar, so
 * the effect inside starts when a snackbar appears and ends when it is removed.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun SnackbarHolder(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null
) {
    SnackbarHost(snackbarHostState, modifier) { data ->
        Snackbar(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { data.dismiss() },
            containerColor = Colors.Background.primary,
            contentColor = Colors.Font.primary
        ) {
            Text(
                text = data.visuals.message,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = Fonts.Body.medium
            )
        }
        // Notifies the caller once the shown snackbar leaves the composition.
        DisposableEffect(Unit) {
            // This runs when the snackbar is dismissed or times out, and also when the whole
            // holder leaves the composition while a snackbar is shown. If onDismiss is null,
            // nothing happens.
            onDispose {
                onDismiss?.invoke()
            }
        }
    }
}
