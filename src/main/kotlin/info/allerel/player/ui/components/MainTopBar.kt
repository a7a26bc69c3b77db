/*
 * Picks the banner text from the update state and leaves before drawing anything when there is no
 * update. It then stacks the text, a progress bar while downloading, and a row of buttons. The
 * main button and the hide action are both chosen from the same state, so each state has its own
 * set of actions. Every click goes out through eventHandler as a DialogAction.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.DialogAction
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.main.viewmodel.UpdateUiState

/**
 * The update banner over the main screen: an update that can be downloaded, its download and check,
 * the downloaded file ready to install, or a failure. Its buttons send [DialogAction]s; "hide"
 * minimises a running download or hides the banner until the next check.
 */
@Composable
fun MainTopBar(
    updateState: UpdateUiState,
    eventHandler: EventHandler,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so a new update state needs its text here before the code
    // compiles. The download percent is truncated: a progress of 0.427 gives 42, and a negative
    // progress shows 0.
    val text = when (updateState) {
        // Returning here leaves the composable with nothing drawn, not even the empty background
        // box.
        UpdateUiState.None -> return
        is UpdateUiState.Available -> AppStrings.updateAvailable(updateState.version)
        is UpdateUiState.Downloading ->
            AppStrings.updateDownloading(updateState.version, (updateState.progress.coerceAtLeast(0f) * 100).toInt())
        is UpdateUiState.Verifying -> AppStrings.updateVerifying(updateState.version)
        is UpdateUiState.ReadyToInstall -> AppStrings.updateReady(updateState.version)
        is UpdateUiState.Failed -> AppStrings.updateFailed
    }
    // Fixed 420 dp width. The rounded background is drawn before the padding, so the padding lies
    // inside the coloured area.
    Column(
        modifier = modifier
            .width(420.dp)
            .background(Colors.Background.popup, RoundedCornerShape(Dimens.Padding.small))
            .padding(Dimens.Padding.small),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = text, color = Colors.Font.primary, style = Fonts.Body.small)
        // Only a download shows a bar; Verifying shows its text alone.
        if (updateState is UpdateUiState.Downloading) {
            // A negative progress means the size is unknown: the bar runs without a value.
            if (updateState.progress < 0f) {
                // Called without a progress lambda, the bar runs on its own with no value.
                LinearProgressIndicator(color = Colors.leftOrangeGradient)
            } else {
                // The lambda is read when the bar draws, giving the fraction from 0 to 1.
                LinearProgressIndicator(progress = { updateState.progress }, color = Colors.leftOrangeGradient)
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Available and Failed both offer download, so after a failure the download starts
            // again from this button. Verifying falls to else and gets no main button.
            when (updateState) {
                is UpdateUiState.Available, is UpdateUiState.Failed ->
                    TertiaryButton(text = AppStrings.updateDownload) { eventHandler.onEvent(DialogAction.StartDownload) }
                is UpdateUiState.Downloading ->
                    TertiaryButton(text = AppStrings.Cancel()) { eventHandler.onEvent(DialogAction.CancelDownload) }
                is UpdateUiState.ReadyToInstall ->
                    TertiaryButton(text = AppStrings.updateInstall) { eventHandler.onEvent(DialogAction.Install) }
                else -> Unit
            }
            // Verifying minimises just like a running download. Available, ReadyToInstall and
            // Failed dismiss instead.
            val hide = if (updateState is UpdateUiState.Downloading || updateState is UpdateUiState.Verifying) {
                DialogAction.Minimize
            } else {
                DialogAction.Dismiss
            }
            // The hide button is present in every state that gets this far.
            TertiaryButton(text = AppStrings.updateHide) { eventHandler.onEvent(hide) }
        }
    }
}
