package info.allerel.player.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.models.PlaybackObject

/*
 * The licence screen calls the kit's pieces by these names.
 */

@Composable
fun SectionContainer(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    InfoViewColumn(modifier = modifier, content = content)

/** A row of a label (or title) and its value. */
@Composable
fun InfoRow(modifier: Modifier = Modifier, label: String = "", value: String, title: String = label) =
    InfoViewText(modifier = modifier, title = title, subtitle = value)

@Composable
fun VerticalSpacer(modifier: Modifier = Modifier) = ListDivider(modifier)

@Composable
fun PlaybackObjectCard(
    modifier: Modifier = Modifier,
    playbackObject: PlaybackObject,
    isSelected: Boolean,
    showActions: Boolean = true,
) = PlaybackObjectView(modifier = modifier, playbackObject = playbackObject, selected = isSelected, clickable = showActions)
