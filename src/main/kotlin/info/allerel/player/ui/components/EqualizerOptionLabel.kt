/*
 * Renders one option's text as a Compose Text in the theme's medium body font and primary font
 * color, and LazyPresetItem builds one for each dropdown row.
 */
package info.allerel.player.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

internal class EqualizerOptionLabel(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        val currentFont = Fonts.Body.medium
        val currentColor = Colors.Font.primary

        // Просто передаем переменные
        Text(
            text = text,
            color = currentColor,
            style = currentFont,
        )
    }

}
