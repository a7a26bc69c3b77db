/*
 * Wide-screen layout of the music style screen: a full-size row splits its width by weight so that
 * MusicStylesContent sits in the centre. With weights 0.33, 0.34 and 0.33, a 900dp-wide row gives
 * about 297dp, 306dp and 297dp.
 */
package info.allerel.player.ui.musicstyle.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.music_style.state.MusicStyleScreenState

@Composable
fun MusicStylesExpandedLayout(state: MusicStyleScreenState, eventHandler: BusinessTypeEventHandler) {
    Row(modifier = Modifier.fillMaxSize()) {
        Spacer(
            modifier = Modifier.weight(0.33f)
        )

        MusicStylesContent(
            modifier = Modifier.weight(0.34f),
            state = state,
            eventHandler = eventHandler
        )
        Spacer(
            modifier = Modifier.weight(0.33f)
        )
    }
}
