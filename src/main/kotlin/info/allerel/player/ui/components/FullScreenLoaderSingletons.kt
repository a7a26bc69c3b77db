package info.allerel.player.ui.components

import androidx.compose.runtime.Composable

/**
 * Singleton lambdas used as slot arguments to other composables.
 */
internal object FullScreenLoaderSingletons {
  /**
   * A shared lambda so the loader slot gets the same instance on each call.
   */
  val content: @Composable () -> Unit = {
      Loader()
  }
}
