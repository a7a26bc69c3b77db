/*
 * Draws a registration header: a top row with a back arrow, the title and an empty square, above a
 * thin progress bar split into an orange segment and a grey segment. numberStep picks a fill
 * fraction, and two animated floats move toward that fraction and its remainder over 300 ms. Their
 * values become row weights. onPopBackStack is called only from the arrow's click, and step 2
 * shows no arrow.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts


@Composable
fun RegTabBar(
    modifier: Modifier = Modifier,
    numberStep: Int = 0,
    onPopBackStack: () -> Unit
) {
    // Share of the progress bar that is filled for the current step
    val stepProgress = when(numberStep) {
        // Step 1 maps to 0.5, so the orange and grey segments each take half the width. Any other
        // step value, including negative ones, falls to 0.93.
        0 -> 0.25f
        1 -> 0.5f
        2 -> 0.75f
        else -> 0.93f
    }
    // Moving from step 0 to step 1 animates this value linearly from 0.25 to 0.5 over 300 ms.
    val firstWeight by animateFloatAsState(
        targetValue = stepProgress,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearEasing
        ),
        label = "leftWeight"
    )
    // Targets the remainder of stepProgress, so the grey segment shrinks as the orange segment
    // grows, for example 0.07 at step 3. No mapped step reaches 1, so both weights stay above
    // zero, which Modifier.weight requires.
    val secondWeight by animateFloatAsState(
        targetValue = 1f - stepProgress,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearEasing
        ),
        label = "rightWeight"
    )

    // The background is applied before statusBarsPadding, so the colour fills the status bar area
    // while the content sits below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.Background.secondary)
            .statusBarsPadding()
    ) {

        Row(
            modifier = Modifier
                .height(68.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // At step 2 the back button is replaced by a square of the same size, so the title
            // does not shift.
            if (numberStep == 2) {
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clickable {
                            onPopBackStack()
                        }
                ) {
                    Icon(
                        painter = Drawables.Icon.arrowLeft,
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        tint = Colors.Icon.primary
                    )
                }
            }
            Text(
                text = AppStrings.registration,
                color = Colors.Font.primary,
                style = Fonts.Body.medium
            )
            // This square mirrors the leading one, so SpaceBetween keeps the title centred.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
        ) {
            // The orange gradient segment takes firstWeight's share of the row width.
            Spacer(
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Colors.leftOrangeGradient,
                                Colors.rightOrangeGradient
                            )
                        )
                    )
                    .height(4.dp)
                    .weight(firstWeight)
            )
            // The grey segment fills the remaining secondWeight share, so the two segments always
            // span the full width together.
            Spacer(
                modifier = Modifier
                    .background(
                        color = Colors.Font.tertiary
                    )
                    .height(4.dp)
                    .weight(secondWeight)
            )
        }
    }
}
