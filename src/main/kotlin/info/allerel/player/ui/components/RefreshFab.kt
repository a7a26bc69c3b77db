/*
 * Circular floating action button that shows the standard refresh icon and forwards clicks to
 * onClick.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.theme.colors.BackgroundColors

@Composable
fun RefreshFab(
    modifier : Modifier = Modifier,
    onClick: () -> Unit
) {
    // onClick and modifier are passed by position, as FloatingActionButton's first two parameters.
    FloatingActionButton(
        onClick,
        modifier,
        containerColor = BackgroundColors.primary,
        shape = CircleShape,
    ) {
        // The null content description gives screen readers no label from the icon.
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null
        )
    }
}
