/*
 * Wraps screen content in a pull-to-refresh container only when the injected player settings
 * enable it; otherwise it uses a plain Box with the same modifier and content. The caller's
 * isRefreshing flag reaches only the custom indicator, while onRefresh goes straight to the
 * Material box.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.domain.PlayerSettings
import org.koin.compose.koinInject

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppPullToRefreshBox(
  modifier: Modifier = Modifier,
  isRefreshing: Boolean,
  onRefresh: () -> Unit,
  content: @Composable BoxScope.() -> Unit,
) {
  // The settings are read from Koin here and consulted on each composition of this function.
  val appSettings = koinInject<PlayerSettings>()

  if (appSettings.pullToRefreshEnabled) {
    // This state is remembered only inside the enabled branch, so it exists only while
    // pull-to-refresh is on.
    val pullToRefreshState = rememberPullToRefreshState()

    // The box itself never holds the refreshing position; the custom indicator shows the refresh state.
    PullToRefreshBox(
      isRefreshing = false,
      onRefresh = onRefresh,
      modifier = modifier,
      state = pullToRefreshState,
      indicator = {
        AppPullToRefreshIndicator(pullToRefreshState, isRefreshing)
      },
      content = content,
    )
  } else {
    // With refreshing disabled, no gesture, indicator or onRefresh call is wired up at all.
    Box(
      modifier = modifier,
      content = content,
    )
  }
}
