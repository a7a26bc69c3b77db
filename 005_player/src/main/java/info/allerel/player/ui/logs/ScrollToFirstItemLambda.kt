package info.allerel.player.ui.logs

import androidx.compose.b.g.C
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the log list back to its first item.
 */
internal class ScrollToFirstItemLambda(private val scrollState: C) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Index 0 is fixed, so the target never depends on the list length.
        scrollState.a(0)
    }
}
