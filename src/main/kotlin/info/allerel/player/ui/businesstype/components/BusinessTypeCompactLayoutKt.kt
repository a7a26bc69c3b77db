/*
 * Lays out the business type list at full width with 16 dp padding on every side, and passes the
 * state and event handler straight through to it.
 */
package info.allerel.player.ui.businesstype.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.businesstype2.BusinessTypeState

@androidx.compose.runtime.Composable
fun BusinessTypeCompactLayout(
    state: BusinessTypeState,
    eventHandler: EventHandler,
) {
    BusinessTypeList(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        state,
        eventHandler,
    )
}
