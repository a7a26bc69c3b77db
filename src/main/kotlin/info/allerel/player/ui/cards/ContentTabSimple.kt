package info.allerel.player.ui.cards

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.ui.components.ContentTabItemView
import org.jetbrains.compose.resources.StringResource

/**
 * The tab row of the content section: one tab per TabPage, the selected one underlined.
 */
@Composable
fun ContentTabSimple(
    selectedTab: Int,
    onSelect: (Int) -> Unit,
) = TabRow(TabPage.entries.map { it.label }, selectedTab, onSelect)

/**
 * The tab row of the music section: one tab per MusicSource.
 */
@Composable
fun ContentTabSimpleMedia(
    selectedTab: Int,
    onSelected: (Int) -> Unit,
) = TabRow(MusicSource.entries.map { it.label }, selectedTab, onSelected)

@Composable
private fun TabRow(
    labels: List<StringResource>,
    selectedTab: Int,
    onSelect: (Int) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        labels.forEachIndexed { page, label ->
            ContentTabItemView(
                modifier = Modifier.weight(1f),
                titleResId = label,
                isSelected = page == selectedTab,
                enabled = true,
                onClick = { onSelect(page) }
            )
        }
    }
}
