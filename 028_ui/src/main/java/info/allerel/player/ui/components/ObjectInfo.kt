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
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun ObjectInfo(playbackObject: PlaybackObject) {
    InfoViewColumn {
        Text(AppStrings.object_title, modifier = Modifier.padding(16.dp, 12.dp), style = Fonts.Headline.small, color = Colors.Font.primary)

        Spacer(modifier = Modifier.height(8.dp))
        InfoViewText(title = AppStrings.object_action, subtitle = playbackObject.code)
        ListDivider()
        InfoViewText(title = AppStrings.organization, subtitle = playbackObject.organizationName)
        ListDivider()
        InfoViewText(title = AppStrings.contract_number, subtitle = playbackObject.contractNumber)
        ListDivider()
        InfoViewText(title = AppStrings.address, subtitle = playbackObject.address)
    }
}
