/*
 * Provides one shared thumb lambda, passed as the same instance wherever a composable slot needs
 * it.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors

/**
 * Singleton lambdas used as slot arguments to other composables.
 */
internal object InfoViewTextWithSwitchSingletons {
  /**
   * Draws a plain 12 dp circle in Colors.Background.secondary, with no gradient, identical to the
   * InfoViewTextWithSwitchAndSliderSingletons thumb.
   */
  val thumb: @Composable () -> Unit = {
      Spacer(modifier = Modifier.size(12.dp).background(Colors.Background.secondary, shape =
      CircleShape))
  }
}
