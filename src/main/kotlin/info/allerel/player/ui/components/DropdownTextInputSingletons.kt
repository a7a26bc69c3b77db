/*
 * Keeps a single icon lambda for a dropdown text input, reused as the same instance by every
 * caller.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors

/**
 * Singleton lambdas used as slot arguments to other composables.
 */
internal object DropdownTextInputSingletons {
  /**
   * Its BoxScope receiver means it runs inside the caller's Box, which it fills with a white
   * background under the tinted businessType icon.
   */
  val icon: @Composable BoxScope.() -> Unit = {
      Icon(
          painter = Drawables.Icon.businessType,
          contentDescription = null,
          modifier = Modifier.fillMaxSize().background(Color.White),
          tint = Colors.Icon.primary
      )
  }
}
