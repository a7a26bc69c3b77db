/*
 * Exposes the confirm step's two layouts under shorter names; each passes state, handler and back
 * callback unchanged to the layout in the components package.
 */
package info.allerel.player.ui.confirm.layout

import androidx.compose.runtime.Composable
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.confirm.ConfirmScreenState
import info.allerel.player.ui.confirm.components.ConfirmCompactLayout
import info.allerel.player.ui.confirm.components.ConfirmExpandedLayout

/*
 * The confirm step's layouts under the names its screen calls them by.
 */

@Composable
fun ConfirmCompact(state: ConfirmScreenState, eventHandler: EventHandler, onPopBackStack: () -> Unit) =
    ConfirmCompactLayout(state, eventHandler, onPopBackStack)

/**
 * The expanded layout only centres the compact one, so both show the same fields.
 */
@Composable
fun ConfirmExpanded(state: ConfirmScreenState, eventHandler: EventHandler, onPopBackStack: () -> Unit) =
    ConfirmExpandedLayout(state, eventHandler, onPopBackStack)
