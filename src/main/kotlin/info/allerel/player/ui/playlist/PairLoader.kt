/*
 * Ends loading and stores a pair of localized texts as the error message, picked by the page
 * number passed to the constructor.
 */
package info.allerel.player.ui.playlist

import info.allerel.player.AppStrings
import info.allerel.player.models.PlaylistDetailsScreenState

import org.jetbrains.compose.resources.getString

internal class PairLoader(private val page: Int) : suspend (PlaylistDetailsScreenState) -> PlaylistDetailsScreenState {
    override suspend fun invoke(model: PlaylistDetailsScreenState): PlaylistDetailsScreenState = model.run {
        // The page selects a pair of string resources, and each one is resolved separately, in
        // order.
        val result = AppStrings.errorTexts(this@PairLoader.page)
        val max = getString(result.first)
        val cur = getString(result.second)
        copy(isLoading = false, errorMsg = max to cur)
    }
}
