/*
 * Renders a full-width row of tab cards, one per media kind, marking the one equal to currentTab
 * as selected and passing the tapped kind to onClick.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentTab(
    modifier: Modifier = Modifier,
    items: List<MediaKind> = listOf(MediaKind.Music, MediaKind.Video, MediaKind.Photo),
    enabled: Boolean,
    currentTab: MediaKind,
    onClick: (MediaKind) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // Each card gets weight 1f, so all cards split the row width equally; with the three
        // default kinds, each takes one third.
        items.forEach { tab ->
            ContentTabCard(
                modifier = Modifier.weight(1f),
                title = tab.title,
                selected = tab == currentTab,
                enabled = enabled,
                onClick = { onClick(tab) }
            )
        }
    }
}
