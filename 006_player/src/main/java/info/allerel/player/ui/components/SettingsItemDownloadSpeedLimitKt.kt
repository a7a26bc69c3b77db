/*
 * Shows the download speed limit setting as a title above a dropdown that lists every
 * DownloadSpeedLimit entry with its label. Picking an entry sends DownloadSpeedLimitChanged
 * through the event handler. The current choice is not kept here and only comes back in through
 * selected.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.Strings
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.SettingsEvent
import info.allerel.player.theme.AppColors
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.EventHandler

// Display text for a download speed limit option.
@Composable
private fun label(limit: DownloadSpeedLimit): String = when (limit) {
    // The when has no else branch, so a new DownloadSpeedLimit value will not compile until it
    // gets a label here.
    DownloadSpeedLimit.UNLIMITED -> Strings.downloadSpeedUnlimited()
    DownloadSpeedLimit.KBPS_512 -> Strings.speedKbps(512)
    DownloadSpeedLimit.MBPS_1 -> Strings.speedMbps(1)
    DownloadSpeedLimit.MBPS_2 -> Strings.speedMbps(2)
}

@Composable
fun SettingsItemDownloadSpeedLimit(
    selected: DownloadSpeedLimit,
    eventHandler: EventHandler
) {
    // The options follow the enum's declaration order, and the list is rebuilt each time this body
    // runs.
    val options = DownloadSpeedLimit.entries.map { it to label(it) }
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = Strings.downloadSpeedLimit(),
            color = AppColors.Text.primary(),
            style = AppTypography.Settings.title()
        )
        Spacer(Modifier.size(16.dp))
        // The current value is passed as its label text. The fourth argument maps each pair to its
        // text, and the last argument sends only the limit from the picked pair.
        SettingsDropdown(
            Modifier.fillMaxWidth(),
            options,
            label(selected),
            { it.second },
            { (limit, _) -> eventHandler.onEvent(SettingsEvent.DownloadSpeedLimitChanged(limit)) }
        )
    }
}
