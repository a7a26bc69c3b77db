/*
 * Shows a full-width title bar with an exit icon that fades in and then hides itself after a
 * delay. The caller's visible flag seeds a local state, which drives the fade. An effect keyed on
 * the same flag turns that local state off three seconds after the flag becomes true. Tapping the
 * icon only calls onExitClick.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.AppIcons
import info.allerel.player.Dimens
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography
import kotlinx.coroutines.delay

@Composable
fun MediaMenuView(visible: Boolean, title: String, onExitClick: () -> Unit) {
    // Keying remember on visible rebuilds this state whenever the caller's flag changes, so a new
    // true shows the bar again after the timer hid it. While the flag stays true, the bar stays
    // hidden.
    var visibleState by remember(visible) { mutableStateOf(visible) }
    AnimatedVisibility(
        visible = visibleState,
        enter =
            fadeIn(
                animationSpec = tween(easing = LinearOutSlowInEasing),
            ),
        exit =
            fadeOut(
                animationSpec = tween(easing = LinearOutSlowInEasing),
            ),
    ) {
        // SpaceBetween with equal-sized boxes at both ends keeps the title centred across the full
        // width.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.Colors.backgroundColor)
                    .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The box fixes the icon's slot at smallIcon size so it matches the empty box on the
            // right.
            Box(modifier = Modifier.size(Dimens.IconSize.smallIcon)) {
                MenuIconButton(
                    imageVector = AppIcons.Vectors.exit,
                    tint = Color.White,
                    onClick = onExitClick,
                )
            }
            Text(
                title,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = AppTypography.Styles.title,
            )
            // Empty box with the same size as the exit button's box
            Box(
                modifier = Modifier.size(Dimens.IconSize.smallIcon),
            )
        }
    }

    // Hides the menu three seconds after it was shown
    LaunchedEffect(visible) {
        // When visible is false, the state already starts false, so no timer is needed.
        if (visible) {
            // If visible changes before the delay ends, the effect is cancelled, so a stale timer
            // never hides a fresh state.
            delay(3000L)
            visibleState = false
        }
    }
}
