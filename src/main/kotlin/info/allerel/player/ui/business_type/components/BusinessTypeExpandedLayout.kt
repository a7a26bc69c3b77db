/*
 * Centers the business type screen body on wide screens by placing BusinessTypeContent between two
 * empty spacers in a full-width row, passing state and the event handler straight through.
 */
package info.allerel.player.ui.business_type.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.business_type.state.BusinessTypeState

/**
 * The weights add up to 1f, so they split the full row width; for example, a 1200dp row gives each
 * spacer 396dp and the content 408dp.
 */
@Composable
fun BusinessTypeExpandedLayout(
    state: BusinessTypeState,
    eventHandler: EventHandler
) {
    // Weights 33/34/33: the content panel takes the middle 34%
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Left: empty
        Spacer(modifier = Modifier.weight(0.33f))

        // Center: content panel
        BusinessTypeContent(
            modifier = Modifier.weight(0.34f),
            state = state,
            eventHandler = eventHandler
        )

        // Right: empty
        Spacer(modifier = Modifier.weight(0.33f))
    }
}
