/*
 * Draws a rounded button whose face is a two-colour brand gradient, with an optional leading icon
 * before a dark label. A remembered interaction source is shared with Material's Button, so the
 * button's focus state can be read back here and used to add or remove a focus outline. The
 * Material container and content colours are all white for both enabled and disabled states. The
 * gradient, icon tint and label colour are set directly on the content.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.theme.colors.BorderColors
import info.allerel.player.theme.colors.IllustrationColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.TextStyles

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    image: ImageVector? = null,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions; a new source each time would drop the
    // collected focus state.
    val interactionSource = remember { MutableInteractionSource() }
    // Compose state, so gaining or losing focus recomposes this function and toggles the border
    // below.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Zero contentPadding lets the gradient Row reach the button's edges; the Row's own 16 dp
    // padding supplies the inset instead.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.White,
            disabledContainerColor = Color.White,
            disabledContentColor = Color.White,
        ),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(Dimens.cornerRadius),
        contentPadding = PaddingValues(0.dp),
        // Outline is only drawn while the button has focus
        border = if (isFocused) BorderStroke(1.dp, BorderColors.focused) else null,
    ) {
        // The gradient is drawn after the width and 48 dp minimum height are set and before
        // padding, so it fills the whole content area in the same rounded shape as the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            IllustrationColors.brandFillPrimary,
                            IllustrationColors.brandFillSecondary,
                        )
                    ),
                    RoundedCornerShape(Dimens.cornerRadius)
                )
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Without an image only the label is centred. With one, a 24 dp icon plus a 12 dp
            // spacer come first, so the centred group is 36 dp wider than the label alone.
            image?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.DarkGray
                )
                Spacer(Modifier.size(12.dp))
            }
            // The explicit colour overrides the white content colour the Button provides.
            Text(
                text = text,
                color = TextColors.invertFixedDark,
                textAlign = TextAlign.Center,
                style = TextStyles.medium
            )
        }
    }
}
