/*
 * Renders a titled dropdown for choosing the download speed limit and reports each pick as a
 * settings event. Every DownloadSpeedLimit entry is paired with a localized label from the private
 * label extension. The dropdown shows the label half of each pair, and a pick sends the enum half
 * to the event handler. The current value comes back in as its label.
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

import info.allerel.player.AppStrings
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.SettingsEvent
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler

/**
 * Download speed-limit picker for the Settings screen.
 *
 * Picking a new option fires SettingsEvent.DownloadSpeedLimitChanged.
 */
@Composable
fun SettingsItemDownloadSpeedLimit(
    selected: DownloadSpeedLimit,
    eventHandler: EventHandler
) {
    // Pairs keep each enum value beside its display text, so the change callback gets the value
    // back without parsing text. The list order follows the enum's declaration order.
    val options = DownloadSpeedLimit.entries.map { it to it.label() }
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Text(
            text = AppStrings.downloadSpeedLimit(),
            color = TextColors.primary(),
            style = AppTypography.sectionTitle()
        )
        Spacer(modifier = Modifier.size(16.dp))
        DropdownMenuMultipleChoicePreference(
            modifier = Modifier.fillMaxWidth(),
            items = options,
            selectedItem = selected.label(),
            itemName = { it.second },
            onSelectedItemChange = { (limit, _) ->
                eventHandler.send(SettingsEvent.DownloadSpeedLimitChanged(limit))
            }
        )
    }
}

@Composable
private fun DownloadSpeedLimit.label(): String {
    // The when has no else branch, so a new enum entry will not compile until it gets a label
    // here.
    return when (this) {
        DownloadSpeedLimit.UNLIMITED -> AppStrings.speedUnlimited()
        DownloadSpeedLimit.KBPS_512 -> AppStrings.speedKbps(512)
        DownloadSpeedLimit.MBPS_1 -> AppStrings.speedMbps(1)
        DownloadSpeedLimit.MBPS_2 -> AppStrings.speedMbps(2)
        DownloadSpeedLimit.MBPS_5 -> AppStrings.speedMbps(5)
    }
}
