/*
 * Builds the compact screen where the user picks a playback object from a searchable list and then
 * starts playback. Every value shown is read from ChooseObjectState, and every user action is sent
 * to the SupportEventHandler as a PlaylistAction, with no local state. The screen reflects a
 * search edit, selection or clear only after a new state arrives.
 */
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
import info.allerel.player.AppStrings as AppContainer
import info.allerel.player.theme.color.AppColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.SupportEventHandler
import info.allerel.player.ui.support.ActionButton
import info.allerel.player.ui.support.ChooseObjectInput
import info.allerel.player.ui.support.ChooseObjectTopBar
import info.allerel.player.ui.support.PlaybackObjectRow

@Composable
fun ChooseObjectCompactLayout(
    state: ChooseObjectState,
    eventHandler: SupportEventHandler,
    onBackPressed: () -> Unit
) {
    // Children stack top to bottom. Only the list Box has a weight, so the fixed-size title,
    // description, input and button keep their sizes.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ChooseObjectTopBar(
            title = AppContainer.chooseObjectTitle,
            onBackPressed = { onBackPressed() }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            AppContainer.chooseObjectDescription,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.textColor,
            style = AppTypography.subtitle
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The field shows state.searchText rather than its own copy, so typing changes it only
        // after the SearchQuery event produces a new state. It is shown only while isSearchActive
        // is true.
        ChooseObjectInput(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = state.searchText,
            isVisible = state.isSearchActive,
            onClearPressed = { eventHandler.send(PlaylistAction.ClearSearch) },
            onQueryChanged = { eventHandler.send(PlaylistAction.SearchQuery(it)) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // weight(1f) gives the Box the height left after the other children are measured, which
        // keeps the action button below the list.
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
                // No key is passed, so rows are tracked by position. A row is highlighted when its
                // id equals selectedObjectId.
                items(state.availableObjects) { playbackObject ->
                    val isSelected = playbackObject.id == state.selectedObjectId
                    PlaybackObjectRow(
                        playbackObject = playbackObject,
                        isSelected = isSelected,
                        onSelect = { eventHandler.send(PlaylistAction.SelectItem(playbackObject)) }
                    )
                }
            }

            // The message is drawn after the LazyColumn, so it sits centred over the empty list.
            // An empty list with search inactive shows nothing.
            if (state.isSearchActive && state.availableObjects.isEmpty()) {
                Text(
                    modifier = Modifier.align(Alignment.Center).padding(16.dp),
                    text = AppContainer.nothingFoundMessage,
                    color = AppColors.textColor,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The button is enabled for any selectedObjectId other than -1, so an id of 0 still
        // enables it.
        ActionButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = AppContainer.actionButtonText,
            isEnabled = state.selectedObjectId != -1,
            onPressed = { eventHandler.send(PlaylistAction.PlayCurrent) },
        )

        Spacer(modifier = Modifier.height(8.dp))
    }
}
