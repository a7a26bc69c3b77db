package info.allerel.player.ui.chooseobject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.PlaybackObjectView
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.ScreenHeader
import info.allerel.player.ui.components.SearchField
import info.allerel.player.theme.color.AppColors
import info.allerel.player.theme.typography.AppTypography

/**
 * Stateless: it draws from state and sends every user action to eventHandler as a PlaylistAction.
 */
@Composable
fun ChooseObjectCompactLayout(
    state: ChooseObjectState,
    eventHandler: EventHandler,
    onBackPressed: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ScreenHeader(
            text = AppStrings.chooseObjectTitle,
            onBackClick = { onBackPressed() }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            AppStrings.chooseObjectDescription,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.textColor,
            style = AppTypography.subtitle
        )

        Spacer(modifier = Modifier.height(16.dp))

        SearchField(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            searchQuery = state.searchText,
            isActive = state.isSearchActive,
            onDismissSearch = { eventHandler.onEvent(PlaylistAction.SearchTextCleared) },
            onSearchQueryChanged = { eventHandler.onEvent(PlaylistAction.SearchTextChanged(it)) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Weight 1 gives this box the height left after the fixed rows are measured, so the list
        // scrolls inside it and the action button stays below it.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    horizontal = 6.dp,
                    vertical = 8.dp
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A row is highlighted when its id equals selectedObjectId, so every row sharing
                // that id is marked.
                items(state.availableObjects) { playbackObject ->
                    val isSelected = playbackObject.id == state.selectedObjectId
                    PlaybackObjectView(
                        playbackObject = playbackObject,
                        selected = isSelected,
                        onClick = { eventHandler.onEvent(PlaylistAction.ObjectClick(playbackObject)) }
                    )
                }
            }

            // The message is drawn over the list, centered in the same box, and only when an
            // active search has no results; an empty list outside search shows nothing.
            if (state.isSearchActive && state.availableObjects.isEmpty()) {
                Text(
                    modifier = Modifier.align(Alignment.Center).padding(16.dp),
                    text = AppStrings.nothingFoundMessage,
                    color = AppColors.textColor,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A selectedObjectId of -1 means nothing is chosen, so the button stays disabled until a
        // row is selected.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = AppStrings.actionButtonText,
            enabled = state.selectedObjectId != -1,
            onClick = { eventHandler.onEvent(PlaylistAction.SelectedObjectClick) },
        )

        Spacer(modifier = Modifier.height(8.dp))
    }
}
