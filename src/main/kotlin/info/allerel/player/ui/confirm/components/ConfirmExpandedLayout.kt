/*
 * Centres the compact confirm layout on wide screens by flanking it with two equal empty spaces in
 * a full-size row.
 */
package info.allerel.player.ui.confirm.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.confirm.ConfirmScreenState

/**
 * Wide screens: the compact form in the middle third, as the other sign-up steps lay out.
 */
@Composable
fun ConfirmExpandedLayout(
    state: ConfirmScreenState,
    eventHandler: EventHandler,
    onPopBackStack: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxSize()) {
        // The weights 0.33, 0.34 and 0.33 add up to 1, so on a 1200 dp row the form gets about 408
        // dp and each side about 396 dp.
        Spacer(Modifier.weight(0.33f))
        Box(modifier = Modifier.weight(0.34f)) {
            ConfirmCompactLayout(state, eventHandler, onPopBackStack)
        }
        Spacer(Modifier.weight(0.33f))
    }
}
