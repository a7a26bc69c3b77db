/*
 * Shows a white box, sized by the caller's modifier, with a progress spinner centered in it.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import info.allerel.player.theme.Colors

@Composable
fun Loader(modifier: Modifier = Modifier) {
    // The clickable is disabled, so the no-op handler is never invoked; clickable still needs an
    // onClick.
    Box(
        modifier = modifier
            .background(Color.White)
            .clickable(enabled = false, onClick = ::doNothing)
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = Colors.Border.Primary
        )
    }
}

private fun doNothing() = Unit
