package info.allerel.player.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors

/**
 * Singleton lambdas used as slot arguments to other composables.
 */
internal object RefreshFabSingletons {
  /**
   * This icon carries AppStrings.update as its description, so screen readers announce it as
   * the button's label.
   */
  val icon: @Composable () -> Unit = {
      Icon(
          modifier = Modifier.size(24.dp),
          painter = Drawables.Icon.refresh,
          contentDescription = AppStrings.update,
          tint = Colors.Icon.primary
      )
  }
}
