/*
 * Draws one tab of a content tab row as a 48dp tappable box with its title centered. The title
 * uses the primary font colour when selected and tertiary otherwise, and a 2dp orange gradient
 * strip runs along the bottom edge only while selected. The caller owns the selection state and
 * gets taps through onClick; this composable keeps no state of its own.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun ContentTabItemView(
    modifier: Modifier = Modifier,
    titleResId: StringResource,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, so its size and padding come before the fixed height
    // and click handling. When enabled is false the box ignores taps but still draws.
    Box(
        modifier = modifier
            .height(48.dp)
            .clickable(
            enabled = enabled,
            onClick = onClick,
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(titleResId),
            color = if (isSelected) {
                Colors.Font.primary
            } else {
                Colors.Font.tertiary
            },
            fontFamily = Fonts.robotoRegular()
        )

        // Unselected tabs leave the underline out of composition entirely rather than drawing it
        // transparent.
        if (isSelected) {
            // Gradient underline for the selected tab
            Box(
                modifier =  Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(2.dp)
                    .then(
                        Modifier
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Colors.leftOrangeGradient,
                                        Colors.rightOrangeGradient
                                    )
                                )
                            )
                    )
            )
        }
    }
}
