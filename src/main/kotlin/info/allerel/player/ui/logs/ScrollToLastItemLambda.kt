/*
 * Provides a suspend action that animates the log list to the last index of the lines readLogLines
 * reads from logLines.
 */
package info.allerel.player.ui.logs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the log list to its last line.
 */
internal class ScrollToLastItemLambda(private val scrollState: LazyListState, private val logLines: State<List<String>>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lastIndex: Int = readLogLines(logLines).lastIndex
        // An empty list gives lastIndex -1, so no scroll happens.
        if (lastIndex >= 0) scrollState.animateScrollToItem(lastIndex)
    }
}
