/*
 * Wraps a list state and target index as a suspend function for a coroutine-launching caller;
 * invoke delegates to startSuspend, which ignores the scope.
 */
package info.allerel.player.ui

import androidx.compose.foundation.pager.PagerState as F
import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemEffect(
    val listState: F,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {

    suspend fun startSuspend(scope: CoroutineScope) {
        // Scrolls to the index, leaving the offset and animation at their defaults
        listState.animateScrollToPage(index)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        startSuspend(scope)
    }
}
