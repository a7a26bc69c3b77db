/*
 * Shows the playback object from a LicenseScreenState as a scrollable list, with the name card and
 * then the details separated by fixed gaps, and keeps the caller-supplied button below the list.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.ui.LicenseScreenState

@Composable
fun LicenseContent(
    modifier: Modifier = Modifier,
    state: LicenseScreenState,
    button: @Composable () -> Unit
) {
    Column(modifier = modifier) {
        // weight(1f) gives the list only the height left after the button and the bottom spacer
        // are placed, so long content scrolls and the button stays in view.
        LazyColumn(modifier = Modifier.weight(1f)) {
            item {
                ObjectName(state.playbackObject)
            }

            item {
                Spacer(Modifier.height(24.dp))
            }

            item {
                ObjectInfo(state.playbackObject)
            }

            item {
                Spacer(Modifier.height(16.dp))
            }
        }
        button()
        Spacer(Modifier.height(16.dp))
    }
}
