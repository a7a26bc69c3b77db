/*
 * Wraps an animated pager scroll to one fixed page as a suspend block that takes a coroutine
 * scope.
 */
package info.allerel.player.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class AnimateScrollToItem(
    private val pager: PagerState,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the scroll animation completes.
        pager.animateScrollToPage(page)
    }
}
