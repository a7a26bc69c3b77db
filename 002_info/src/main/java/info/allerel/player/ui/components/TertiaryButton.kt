package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Text(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        text = text,
        style = Fonts.Body.large,
        color = Colors.Font.link,
        textAlign = TextAlign.Center
    )
}
