/*
 * Gives the objects screen its own names for shared kit components. Each function only forwards
 * its arguments to a single component and adds no state, layout or logic of its own.
 */
package info.allerel.player.ui.widgets

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.LicenseTitle
import info.allerel.player.ui.components.ListScrollbar
import info.allerel.player.ui.components.Loader
import info.allerel.player.ui.components.PlaybackObjectView
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.SearchField

/*
 * The objects screen calls the kit's pieces by these names.
 */

@Composable
fun ObjectsHeader(text: String) = LicenseTitle(text)

/**
 * The parameters are renamed on the way through: text becomes the search query, onTextChanged the
 * query callback, and onClear the field's dismiss-search callback, so clearing here dismisses the
 * search.
 */
@Composable
fun ObjectsSearchField(
    modifier: Modifier = Modifier,
    text: String,
    isActive: Boolean,
    placeholder: String,
    onClear: () -> Unit,
    onTextChanged: (String) -> Unit,
) = SearchField(
    modifier = modifier,
    searchQuery = text,
    isActive = isActive,
    placeholder = placeholder,
    onSearchQueryChanged = onTextChanged,
    onDismissSearch = onClear,
)

@Composable
fun ObjectsScrollbar(modifier: Modifier, listState: LazyListState) = ListScrollbar(modifier, listState)

/**
 * The empty state is drawn with the plain loader, so an empty list looks the same as a loading
 * one.
 */
@Composable
fun ObjectsEmptyState(modifier: Modifier = Modifier) = Loader(modifier)

@Composable
fun ObjectsItemDetails(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    PrimaryButton(modifier = modifier, text = text, onClick = onClick)

/**
 * isVisible is passed straight to the full-screen loader, which is all the footer shows.
 */
@Composable
fun ObjectsFooter(isVisible: Boolean) = FullScreenLoader(isVisible)

/**
 * isSelected becomes the view's selected flag, and the click handler is passed through unchanged.
 */
@Composable
fun ObjectItem(playbackObject: PlaybackObject, isSelected: Boolean, onClick: () -> Unit) =
    PlaybackObjectView(playbackObject = playbackObject, selected = isSelected, onClick = onClick)
