package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A switch row with a whole-number slider under it. The slider moves only while the switch is on
 * and the row is enabled; like the other InfoView rows it is stateless, so the caller feeds back
 * [checked] and [value].
 */
@Composable
fun InfoViewTextWithSwitchAndSlider(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    enabled: Boolean,
    checked: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
    value: Int,
    valueRange: IntRange,
    steps: Int,
    onValueChange: (Int) -> Unit,
) {
    Column(modifier = modifier) {
        InfoViewTextWithSwitch(
            title = title,
            subtitle = subtitle,
            checked = checked,
            enabled = enabled,
            onCheckedChange = onCheckedChange,
        )
        BaseSlider(
            value = value,
            valueRange = valueRange,
            onValueChange = onValueChange,
            modifier = Modifier.padding(horizontal = 16.dp),
            enabled = enabled && checked,
            steps = steps,
        )
    }
}
