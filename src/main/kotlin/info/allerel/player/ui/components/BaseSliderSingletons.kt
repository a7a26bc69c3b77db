/*
 * Holds one shared thumb lambda for a Material 3 slider, so each caller passes the same instance
 * instead of building a new one.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import kotlin.collections.listOf

/**
 * Singleton lambdas used as slot arguments to other composables.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object BaseSliderSingletons {
  /**
   * Draws a 15 dp circle filled with a linear gradient from Colors.leftOrangeGradient to
   * Colors.Icon.secondary, which by default runs from the top-left corner toward the bottom-right.
   */
  val thumb: @Composable (SliderState) -> Unit = { it: SliderState ->
      Spacer(
          modifier = Modifier.size(15.dp).background(
              brush = Brush.linearGradient(
                  colors = listOf(
                      Colors.leftOrangeGradient,
                      Colors.Icon.secondary
                  )
              ),
              shape = CircleShape
          )
      )
  }
}
