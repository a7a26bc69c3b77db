package info.allerel.player.ui.logs

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the log list back to its first item.
 */
internal class ScrollToFirstItemLambda(private val scrollState: LazyListState) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Index 0 is fixed, so the target never depends on the list length.
        scrollState.animateScrollToItem(0)
    }
}
