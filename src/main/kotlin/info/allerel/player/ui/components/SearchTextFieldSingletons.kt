/*
 * Keeps a single search icon lambda, so callers pass one shared instance as a composable slot.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors

/**
 * Singleton lambdas used as slot arguments to other composables.
 */
internal object SearchTextFieldSingletons {
  /**
   * The content description is null, so screen readers skip this icon; it is sized 24 dp and
   * tinted Colors.Icon.primary.
   */
  val icon: @Composable () -> Unit = {
      Icon(
          modifier = Modifier.size(24.dp),
          painter = Drawables.Icon.search,
          contentDescription = null,
          tint = Colors.Icon.primary
      )
  }
}
