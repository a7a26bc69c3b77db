/*
 * Draws a fixed warning badge, a 40dp orange rounded square with a 24dp error-tinted attention
 * icon centered in it, and takes no parameters, so every caller gets the same look.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors

/**
 * 40dp alert icon on an orange rounded background.
 */
@Composable
fun AlertIcon() {
    // Padding comes before size, so the 12dp lies outside the 40dp square and the whole box takes
    // 64dp.
    Box(
        modifier = Modifier
            .padding(12.dp)
            .size(40.dp)
            .background(Colors.Background.orange, RoundedCornerShape(8.dp))
    ) {
        androidx.compose.material3.Icon(
            painter = Drawables.Icon.attention,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center).size(24.dp),
            tint = Colors.Icon.error
        )
    }
}
