/*
 * Provides reusable lazy-list item lambdas, each emitting a 16 dp square Spacer to separate
 * settings rows.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Callers passing these properties reuse one lambda instance per property instead of allocating a
 * new one at each call site.
 */
object SettingsCompactLayoutSingletons {
  val spacer16: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(Modifier.size(16.dp))
    }

  val sectionSpacer: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(Modifier.size(16.dp))
    }

  val spacer: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(Modifier.size(16.dp))
    }
}
