/*
 * Lays out the wide-screen player: a Row fills the screen with the player content on the left, a
 * one-dp divider in the middle and the track list on the right, and both panes get the same state
 * and event handler.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.PlayerContent
import info.allerel.player.ui.components.TracksContainer

/**
 * Player content and track list side by side, separated by a vertical divider.
 */
@Composable
fun PlayerExpandedLayout(eventHandler: EventHandler, state: PlayerScreenState) {
    // Weighted children share the width left after the 1dp divider in a 0.66 to 0.33 ratio, which
    // is two to one, so at 901dp the player gets 600dp and the list 300dp.
    Row(modifier = Modifier.fillMaxSize()) {
        PlayerContent(
            Modifier.weight(0.66f).fillMaxHeight().background(AppTheme.Backgrounds.primary),
            eventHandler,
            state
        )
        Spacer(modifier = Modifier.width(1.dp).fillMaxHeight().background(AppTheme.Borders.divider))
        Column(
            modifier = Modifier.weight(0.33f).fillMaxHeight().background(AppTheme.Backgrounds.secondary)
        ) {
            TracksContainer(track = state, viewModel = eventHandler)
        }
    }
}
