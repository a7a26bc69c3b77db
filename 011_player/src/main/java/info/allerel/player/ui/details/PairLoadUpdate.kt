/*
 * Ends loading and sets the screen's error message to a pair of texts, both taken from string
 * resources that are chosen by page.
 */
package info.allerel.player.ui.details

import info.allerel.player.AppGraph
import info.allerel.player.models.PlaylistDetailsScreenState
import org.jetbrains.compose.resources.getString

internal class PairLoadUpdate(private val page: Int) :
    suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(oldState: PlaylistDetailsScreenState): PlaylistDetailsScreenState {
        // Both resources are resolved through suspending getString calls on each invoke, so this
        // step must run inside a coroutine.
        val (status, retentionInDays) = AppGraph.Strings.errorTexts(page)
        return oldState.copy(
            isLoading = false,
            errorMsg = Pair(getString(status), getString(retentionInDays))
        )
    }
}
