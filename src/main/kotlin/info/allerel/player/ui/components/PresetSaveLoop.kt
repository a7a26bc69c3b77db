/*
 * Shows a snackbar with the snackbarMessage string resource through the given SnackbarHostState,
 * and invoke suspends until that snackbar is dismissed or times out.
 */
package info.allerel.player.ui.components

import androidx.compose.material3.SnackbarHostState
import info.allerel.player.Res
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.getString

internal class PresetSaveLoop(private val snackbarHostState: SnackbarHostState) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        snackbarHostState.showSnackbar(getString(Res.string.snackbarMessage))
    }
}
