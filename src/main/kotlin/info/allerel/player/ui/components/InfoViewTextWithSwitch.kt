/*
 * Renders a settings-style row with an optional title and subtitle on the left and a Switch on the
 * right; tapping the row or the switch asks the caller to flip the value. The composable keeps no
 * checked state, so the caller must pass the new value back in.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun InfoViewTextWithSwitch(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
) {
    // Remembered so it survives recomposition; the same source goes to the row's clickable and to
    // the Switch, so presses on the row also reach the switch's interaction state.
    val interactionSource = remember { MutableInteractionSource() }

    // A row click reports the inverse of checked, e.g. checked = true calls
    // onCheckedChange(false); with enabled = false neither the row nor the switch responds.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                interactionSource = interactionSource,
                onClick = { toggleCallback(onCheckedChange, checked) },
            )
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text all width left after the spacer and switch, pushing the switch
        // to the end; with both strings empty the column stays blank but keeps that space.
        Column(Modifier.weight(1f)) {
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    color = Colors.Font.Primary,
                    style = Fonts.Body.Medium
                )
            }
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = Colors.Font.Tertiary,
                    style = Fonts.Body.Small
                )
            }
        }

        // Keeps a 32 dp gap between the text and the switch.
        Spacer(Modifier.requiredSize(32.dp))

        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            thumbContent = {},
            enabled = enabled,
            colors = Colors.Components.Switch,
            interactionSource = interactionSource
        )
    }
}

private fun toggleCallback(onCheckedChange: (Boolean) -> Unit, checked: Boolean) = onCheckedChange(!checked)
