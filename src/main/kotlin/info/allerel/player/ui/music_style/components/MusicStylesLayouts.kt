/*
 * Both composables pass the screen's state and handler unchanged to the compact and the expanded
 * music-style layouts, adding nothing of their own.
 */
package info.allerel.player.ui.music_style.components

import androidx.compose.runtime.Composable
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.music_style.state.MusicStyleScreenState
import info.allerel.player.ui.musicstyle.components.MusicStylesCompactLayout
import info.allerel.player.ui.musicstyle.components.MusicStylesExpandedLayout

/*
 * The music-style step's layouts under the names its screen calls them by.
 */

@Composable
fun CompactMusicStyles(state: MusicStyleScreenState, viewModel: EventHandler) =
    MusicStylesCompactLayout(state = state, eventHandler = viewModel)

/**
 * The handler arrives named viewModel but is only passed on as eventHandler.
 */
@Composable
fun WideMusicStyles(state: MusicStyleScreenState, viewModel: EventHandler) =
    MusicStylesExpandedLayout(state = state, eventHandler = viewModel)
