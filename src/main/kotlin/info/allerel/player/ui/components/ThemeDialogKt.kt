/*
 * Shows a dialog for choosing the app theme: follow the system, light or dark. ThemeDialog
 * composes ChangeThemeContent inside a Dialog only while showing is true. ChangeThemeContent gets
 * Settings from Koin by default and seeds a local state with its current theme. Tapping a row
 * writes the choice through setTheme. The highlighted row changes only when a SettingChange.Theme
 * event arrives on settings.events, at which point the theme is read back from settings.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.domain.SettingChange
import info.allerel.player.domain.Settings
import info.allerel.player.domain.Theme
import info.allerel.player.theme.AppColors
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.SelectableItem
import org.koin.compose.koinInject

/**
 * Theme selection dialog.
 *
 * @param showing Whether the dialog is visible
 * @param onDismiss Callback when the dialog is dismissed
 */
@Composable
fun ThemeDialog(showing: Boolean, onDismiss: () -> Unit) {
  // When showing is false nothing is composed, so the content, its remembered state and its event
  // collector leave composition and are rebuilt on the next show.
  if (showing) {
    Dialog(
      onDismissRequest = onDismiss,
    ) {
      ChangeThemeContent()
    }
  }
}

/**
 * Theme selector content.
 * The shown selection follows [Settings.events], so it is updated whenever
 * the theme changes, whether from this selector or elsewhere.
 */
@Composable
fun ChangeThemeContent(preference: Settings = koinInject()) {
  val settings = preference
  // Seeded from settings.theme once per entry into composition; after that it changes only through
  // the collector below.
  val currentTheme = remember { mutableStateOf(settings.theme) }

  // Picking an option only stores it; the selection is refreshed from the change event
  LaunchedEffect(Unit) {
    // LaunchedEffect(Unit) starts this collection once and cancels it when the content leaves
    // composition; events of other SettingChange kinds are ignored.
    settings.events.collect { event ->
      if (event is SettingChange.Theme) {
        currentTheme.value = settings.theme
      }
    }
  }

  Column(
    modifier = Modifier
      .background(AppColors.Background.surface, RoundedCornerShape(Dimens.Corner.radius))
      .padding(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = AppStrings.theme,
      color = AppColors.Content.primary,
      textAlign = TextAlign.Center,
      style = AppTypography.Title.style,
    )
    Spacer(Modifier.size(16.dp))
    SettingsGroup(
      modifier = Modifier.padding(horizontal = 16.dp),
    ) {
      // Example: tapping Dark calls setTheme(Theme.DARK); the Dark row becomes selected only if
      // settings then emits a Theme event and the collector reads DARK back into currentTheme.
      SelectableItem(
        text = AppStrings.auto,
        selected = currentTheme.value == Theme.SYSTEM,
        onClick = { settings.setTheme(Theme.SYSTEM) },
      )
      Separator()
      SelectableItem(
        text = AppStrings.light,
        selected = currentTheme.value == Theme.LIGHT,
        onClick = { settings.setTheme(Theme.LIGHT) },
      )
      Separator()
      SelectableItem(
        text = AppStrings.dark,
        selected = currentTheme.value == Theme.DARK,
        onClick = { settings.setTheme(Theme.DARK) },
      )
    }
  }
}
