/*
 * Phone-width layout of the music style screen: it passes the screen state and event handler
 * straight to MusicStylesContent, adding only 16dp of padding on the left and right.
 */
package info.allerel.player.ui.musicstyle.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.music_style.state.MusicStyleScreenState

@Composable
fun MusicStylesCompactLayout(state: MusicStyleScreenState, eventHandler: BusinessTypeEventHandler) {
    MusicStylesContent(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = state,
        eventHandler = eventHandler
    )
}
