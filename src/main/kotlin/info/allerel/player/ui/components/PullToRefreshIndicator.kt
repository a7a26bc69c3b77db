/*
 * Wraps the Material pull-to-refresh indicator in the app's colours, pinned to the top centre. As
 * a BoxScope extension, it can only be called inside a Box, which supplies Modifier.align. The
 * caller owns the state and the refreshing flag.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import info.allerel.player.theme.Colors

/**
 * The opt-in is required because the pull-to-refresh API is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.AppPullToRefreshIndicator(
    state: PullToRefreshState,
    isRefreshing: Boolean,
) {
    PullToRefreshDefaults.Indicator(
        state = state,
        isRefreshing = isRefreshing,
        modifier = Modifier.align(Alignment.TopCenter),
        containerColor = Colors.Background.primary,
        color = Colors.leftOrangeGradient,
    )
}
