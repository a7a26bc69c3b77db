/*
 * Renders the playback object's details in a SectionContainer: a styled title, then four InfoRow
 * label/value rows divided by VerticalSpacer.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.models.PlaybackObject
import info.allerel.player.theme.ThemeColors
import info.allerel.player.theme.ThemeTypography

@Composable
fun ObjectInfo(playbackObject: PlaybackObject) {
    SectionContainer {
        // The padding is on the title Text only, so the rows below get whatever inset InfoRow
        // applies.
        Text(AppStrings.object_title, modifier = Modifier.padding(16.dp, 12.dp), style = ThemeTypography.Title.style, color = ThemeColors.Title.color)

        Spacer(modifier = Modifier.height(8.dp))
        // Rows appear in this order: code, organization name, contract number, address; values are
        // passed through unchanged, with no empty-value handling here.
        InfoRow(label = AppStrings.object_action, value = playbackObject.code)
        VerticalSpacer()
        InfoRow(label = AppStrings.organization, value = playbackObject.organizationName)
        VerticalSpacer()
        InfoRow(label = AppStrings.contract_number, value = playbackObject.contractNumber)
        VerticalSpacer()
        InfoRow(label = AppStrings.address, value = playbackObject.address)
    }
}
