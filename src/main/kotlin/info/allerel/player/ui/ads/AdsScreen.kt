/*
 * Draws the ads screen from one state flow of its view model. On first composition it sends Init.
 * Each tab click sends TabChanged, and the tab row, the list and the loader are all redrawn from
 * the next state. The list shows either the tracks or the schedule, chosen by activeTab, and the
 * loader covers it while isLoading. The two cards below draw a single ad track and a single ad
 * block.
 */
package info.allerel.player.ui.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Res
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.cards.TopBar
import info.allerel.player.ui.components.ContentTabItemView
import info.allerel.player.ui.components.InfoViewColumn
import info.allerel.player.ui.components.Loader
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The ads tab of the object: its ad tracks, and the ad blocks still to come with their tracks.
 */
@Composable
fun AdsScreen(
    viewModel: AdsViewModel = koinViewModel(),
    onPopBackStack: () -> Unit,
) {
    // Each new state from the view model recomposes the screen, so the tabs, the list and the
    // loader always read the same snapshot.
    val state by viewModel.state.collectAsState()

    // The view model loads once; coming back to the screen keeps what it has.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once each time the screen enters composition and is not
        // restarted by the recompositions that state changes cause.
        viewModel.onEvent(AdsEvent.Init)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary)
    ) {
        TopBar(stringResource(Res.string.ads), onBackClick = onPopBackStack)
        Row(modifier = Modifier.fillMaxWidth()) {
            // There is one tab per AdsTab entry, in declaration order, each taking an equal share
            // of the width. The selected tab comes from state.activeTab, so a click changes the
            // look only after the view model updates the state.
            AdsTab.entries.forEach { tab ->
                ContentTabItemView(
                    modifier = Modifier.weight(1f),
                    titleResId = tab.label,
                    isSelected = tab == state.activeTab,
                    enabled = true,
                    onClick = { viewModel.onEvent(AdsEvent.TabChanged(tab)) }
                )
            }
        }
        // weight(1f) gives this box the height left under the top bar and the tab row, so the list
        // and the loader fill the same area.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Only the active tab's list goes into the LazyColumn, and switching tabs replaces
                // every item. The item count is the list's size; for example, 3 tracks give
                // indices 0 to 2.
                when (state.activeTab) {
                    AdsTab.Tracks -> items(state.tracks.size) { index ->
                        TrackItemRenderer(state.tracks)(this, index)
                    }

                    AdsTab.Schedule -> items(state.schedule.size) { index ->
                        ScheduleItemRenderer(state.schedule)(this, index)
                    }
                }
            }
            // The loader is drawn after the list, so it sits on top of items already shown instead
            // of replacing them.
            if (state.isLoading) {
                Loader(Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * One ad track: its name.
 */
@Composable
fun AdsTrackCard(
    modifier: Modifier = Modifier,
    name: String,
) {
    InfoViewColumn(modifier) {
        Text(
            text = name,
            modifier = Modifier.padding(16.dp),
            color = Colors.Font.primary,
            style = Fonts.Body.medium,
        )
    }
}

/**
 * One ad block: its start time and date, its name and the names of its tracks.
 */
@Composable
fun AdsScheduleCard(
    modifier: Modifier = Modifier,
    item: AdsScheduleItem,
) {
    InfoViewColumn(modifier) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The time and the date are joined by a middle dot; with time 09:30 the line starts
            // with "09:30 · " and the date follows.
            Text(
                text = "${item.time} · ${item.date}",
                color = Colors.leftOrangeGradient,
                style = Fonts.Body.large,
            )
            Text(
                text = item.blockName,
                color = Colors.Font.primary,
                style = Fonts.Body.medium,
            )
            // Each track name gets its own line, in list order. An empty list leaves only the time
            // line and the block name.
            item.trackNames.forEach { name ->
                Text(
                    text = name,
                    color = Colors.Font.tertiary,
                    style = Fonts.Body.small,
                )
            }
        }
    }
}
