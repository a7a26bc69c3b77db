package info.allerel.player.ui

import androidx.compose.b.h.F
import kotlinx.coroutines.CoroutineScope

// Scrolls the given state to the requested position using the default offset and animation.
internal class ScrollLambda(
    private val scrollState: F,
    private val scrollTo: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.a(scrollTo)
    }
}
