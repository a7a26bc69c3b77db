/*
 * Draws one bottom bar entry as a 24 dp icon above a label in a 72 dp-wide clickable column. The
 * caller owns the selection state and the click action; this view only reflects selected in its
 * colours and passes taps to onClick.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.theme.PlayerTheme
import info.allerel.player.theme.PlayerTypography

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Bottom bar view item.
 *
 * @param [iconDrawableId] resource identifier for drawable icon.
 * @param [labelStringId] resource identifier for label string.
 * @param [selected] when this control is selected.
 * @param [onClick] action when user click on this control.
 */
@Composable
internal fun BottomBarItemView(
    modifier: Modifier = Modifier,
    iconDrawableId: DrawableResource,
    labelStringId: StringResource,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clickable wraps the whole column, so a tap on the icon, the label or the space between them
    // fires onClick.
    Column(
        modifier = modifier.clickable(onClick = onClick).width(72.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The label string is also the icon's content description, so screen readers announce the
        // same text that is shown below it.
        Icon(
            painter = painterResource(iconDrawableId),
            contentDescription = stringResource(labelStringId),
            modifier = Modifier.size(24.dp),
            tint = if (selected) PlayerTheme.Colors.primary else PlayerTheme.Colors.secondary
        )
        // Uses the same colour rule as the icon, so selecting an item switches both to primary
        // together.
        Text(
            text = stringResource(labelStringId),
            color = if (selected) PlayerTheme.Colors.primary else PlayerTheme.Colors.secondary,
            style = PlayerTypography.TextStyles.label
        )
    }
}
