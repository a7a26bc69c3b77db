/*
 * Renders the warnings a caller queues on a SnackbarHostState as a full-width snackbar at the
 * bottom of the enclosing Box, so it only works where a BoxScope is the receiver. The caller owns
 * the host state and calls showSnackbar on it, and the host runs the content lambda for the
 * snackbar currently shown. Tapping the close icon calls data.dismiss(), which resumes the
 * caller's showSnackbar with a dismissed result. The snackbar then leaves the composition, and
 * only at that point is onDismiss called. Tapping the "more" button only calls onMoreClick and
 * leaves the snackbar on screen.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.dimens.AppDimens
import info.allerel.player.icons.AppIcons
import info.allerel.player.theme.AppColors.Background._2Background
import info.allerel.player.theme.AppColors.Text._100Text
import info.allerel.player.theme.AppColors.Tint._9Text
import info.allerel.player.theme.AppColors.actionText
import info.allerel.player.theme.AppTypography.Headings.h4

/**
 * Snackbar host for local info warnings. Each snackbar shows the message, a button that calls
 * [onMoreClick] and a close icon that dismisses it. [onDismiss] is called once the shown
 * snackbar leaves the composition.
 */
@Composable
fun BoxScope.LocalInfoWarningSnack(
    localWarningHostState: SnackbarHostState,
    onMoreClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The host shows one snackbar at a time from the state. The 32 dp padding keeps it clear of
    // the Box edges, and bottom-centre alignment only takes effect inside the Box this function
    // extends.
    SnackbarHost(
        hostState = localWarningHostState,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(32.dp),
    ) { data ->
        Snackbar(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(AppDimens.dp_8),
            containerColor = _2Background,
            contentColor = _100Text,
        ) {
            // Inside this row the message column gets whatever width is left. The button and the
            // 24 dp icon keep their natural sizes.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
            ) {
                // With weight(1f), the message width is the row width minus the two 8 dp spacers,
                // the button and the 24 dp icon. A long message wraps inside that column and stays
                // centred.
                Text(
                    text = data.visuals.message,
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = h4,
                )
                // Inside the button Box, clickable comes after padding, so the tap and ripple area
                // is the text bounds within the 4 dp padding.
                Spacer(Modifier.size(8.dp))
                // Button that hands over to the caller's "more" action.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(AppDimens.dp_8))
                        .padding(4.dp)
                        .clickable(onClick = onMoreClick),
                ) {
                    // The label always comes from AppStrings.logsTitle, and any action label set
                    // on the snackbar data is not shown.
                    Text(
                        text = AppStrings.logsTitle,
                        color = actionText,
                        style = h4,
                    )
                }
                // The icon is aligned to the top while the text and button are centred, so with a
                // multi-line message it stays in the upper corner. The DisposableEffect below is
                // keyed on Unit and never restarts, so it calls the onDismiss lambda captured when
                // this snackbar was first composed. It does so however the snackbar leaves,
                // whether by timeout, by close, or by the host leaving.
                Spacer(Modifier.size(8.dp))
                // Close icon: dismisses the current snackbar.
                Icon(
                    painter = AppIcons.MdiClose,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Top)
                        .size(24.dp)
                        .clickable(onClick = { data.dismiss() }),
                    tint = _9Text,
                )
            }
        }
        // Reports the dismissal when this snackbar leaves the composition.
        DisposableEffect(Unit) { onDispose(onDismiss) }
    }
}
