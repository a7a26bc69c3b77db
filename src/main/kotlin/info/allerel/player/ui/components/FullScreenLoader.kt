/*
 * While active is true, this shows a dialog with shared content, and the empty handler ignores
 * every dismiss request.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
fun FullScreenLoader(
    active: Boolean
) {
    if (active) {
        Dialog(
            onDismissRequest = { },
            content = FullScreenLoaderSingletons.content
        )
    }
}
