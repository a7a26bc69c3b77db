/*
 * Draws a theme picker with an app bar and three radio rows for system, light and dark. The screen
 * keeps a local copy of the stored theme only for drawing the checked row. A click writes the new
 * theme to Settings and leaves the local copy alone, so the checked mark moves only after Settings
 * emits a theme change event. ThemeItemView draws one row and sends both row and radio clicks to
 * the caller's handler.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Strings
import info.allerel.player.domain.SettingChange
import info.allerel.player.domain.Settings
import info.allerel.player.domain.Theme
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.components.SettingsDivider
import info.allerel.player.ui.components.ThemeAppBar
import info.allerel.player.ui.components.ThemeScaffold
import org.koin.compose.koinInject

@Composable
fun ThemeScreen(preference: Settings = koinInject(), onPopBackStack: () -> Unit) {
    // The key-less remember reads the stored theme once, on first composition; every later update
    // comes from the event collector below.
    var theme by remember { mutableStateOf(preference.theme) }
    // Refresh the selection whenever the stored theme changes
    LaunchedEffect(Unit) {
        // The Unit key starts this collection once per time the screen enters composition and
        // cancels it when the screen leaves; events other than SettingChange.Theme are ignored.
        preference.events.collect { event ->
            if (event is SettingChange.Theme) theme = preference.theme
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Background.primary)
            .systemBarsPadding()
    ) {
        ThemeAppBar(
            title = Strings.theme,
            onBack = onPopBackStack
        )
        ThemeScaffold(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            ThemeItemView(
                title = Strings.themeSystem,
                selected = theme == Theme.SYSTEM
            ) {
                // Only the stored value is written here; if Settings emitted no Theme event, this
                // row would stay unchecked.
                preference.theme = Theme.SYSTEM
            }
            SettingsDivider()
            ThemeItemView(
                title = Strings.themeLight,
                selected = theme == Theme.LIGHT
            ) {
                preference.theme = Theme.LIGHT
            }
            SettingsDivider()
            ThemeItemView(
                title = Strings.themeDark,
                selected = theme == Theme.DARK
            ) {
                preference.theme = Theme.DARK
            }
        }
    }
}

@Composable
fun ThemeItemView(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The whole row is clickable, so tapping the label does the same as tapping the radio button.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected and unselected use the same accent color, so a checked row differs only by the
        // filled inner dot.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.accent,
                unselectedColor = AppTheme.accent
            )
        )
        Text(
            text = title,
            color = AppTheme.Text.primary,
            style = AppTypography.Body.regular
        )
    }
}
