/*
 * A full-width filled button of fixed height with rounded corners. Its content row puts an icon,
 * an 8 dp gap and the title side by side. The click goes straight to onAcceptsClick, and nothing
 * is kept here.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * The licence screen's button that opens the object's certificate: its icon, then its title.
 */
@Composable
fun LicenseAcceptButton(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    onAcceptsClick: () -> Unit,
) {
    // The caller's modifier comes first; full width and the fixed Dimens.mediumSize height are
    // then added on top of it.
    Button(
        onClick = onAcceptsClick,
        modifier = modifier.fillMaxWidth().height(Dimens.mediumSize),
        shape = RoundedCornerShape(Dimens.Padding.small),
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.leftOrangeGradient,
            contentColor = Colors.Font.grayScale5,
        ),
    ) {
        // The icon has no content description and no tint of its own, so it takes the button's
        // contentColor.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(Dimens.IconSize.smallIcon))
        Spacer(Modifier.size(8.dp))
        Text(text = title, style = Fonts.Body.medium)
    }
}
