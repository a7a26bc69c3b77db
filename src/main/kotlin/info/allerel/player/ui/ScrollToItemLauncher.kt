/*
 * Captures a state and an index so a coroutine can apply them later.
 */
package info.allerel.player.ui

import androidx.compose.foundation.pager.PagerState as F

// Animates the given state to the item at the given index.
internal class ScrollToItemLauncher(private val state: F, private val index: Int) {

    /**
     * The index is passed on as is, with no range check here.
     */
    suspend fun runSuspend() {
        state.animateScrollToPage(index)
    }
}
