/*
 * Renders the objects list screen from the view model's state and sends user actions back to it as
 * ObjectsEvent values. On first composition it requests the objects, then collects routing from
 * the view model and hands each route to onNavigate through RoutingCollector. The window size
 * class picks either a compact layout with a header or an expanded layout without one, and both
 * share ObjectsContent. That content stacks a search field above a lazy list with a scrollbar, and
 * can cover the list with a loading view or an error panel that offers a retry.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import info.allerel.player.Strings
import info.allerel.player.theme.colors.ContentColors
import info.allerel.player.theme.colors.SurfaceColors
import info.allerel.player.theme.typography.BodyStyles
import info.allerel.player.theme.typography.TitleStyles
import info.allerel.player.ui.widgets.ObjectsFooter
import info.allerel.player.ui.widgets.ObjectsEmptyState
import info.allerel.player.ui.widgets.ObjectsItemDetails
import info.allerel.player.ui.widgets.ObjectsScrollbar
import info.allerel.player.ui.widgets.ObjectsSearchField
import info.allerel.player.ui.widgets.ObjectsHeader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ObjectsScreen(
    viewModel: ObjectsViewModel = koinViewModel(),
    onNavigate: (MainRouting) -> Unit,
) {
    // Reading uiState.value below subscribes this composable, so each new state recomposes the
    // layouts, the dialog and the footer.
    val uiState = viewModel.uiState.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition and is cancelled when it
    // leaves. The request event goes out before routing collection starts, because both steps run
    // in order in this one coroutine.
    LaunchedEffect(Unit) {
        viewModel.onEvent(ObjectsEvent.RequestObjects)
        viewModel.routing.collect(RoutingCollector(onNavigate))
    }


    // The background comes before systemBarsPadding, so the surface color fills the area behind
    // the system bars while the layouts are inset from them.
    Box(
        modifier = Modifier.then(
            Modifier
                .fillMaxSize()
                .background(SurfaceColors.background)
        ).systemBarsPadding()
    ) {
        // Only Compact gets the header column; every other size class falls through to the
        // expanded layout.
        when (WindowSizeProvider.current) {
            // The view model itself is passed as the event handler, so it must implement
            // ObjectsEventHandler.
            WindowSize.Compact -> ObjectsCompactLayout(uiState.value, viewModel)
            else -> ObjectsExpandedLayout(uiState.value, viewModel)
        }
    }

    // The dialog and footer are emitted after the Box, and they are driven by dialogData and
    // isFullscreenLoaderEnable from the same state.
    MainDialog(uiState.value.dialogData, viewModel)

    ObjectsFooter(uiState.value.isFullscreenLoaderEnable)
}

@Composable
fun ObjectsExpandedLayout(
    state: ObjectsScreenState,
    eventHandler: ObjectsEventHandler
) {
    ObjectsContent(
        modifier = Modifier.fillMaxSize(),
        state = state,
        eventHandler = eventHandler
    )
}

@Composable
fun ObjectsCompactLayout(
    state: ObjectsScreenState,
    eventHandler: ObjectsEventHandler
) {
    Column(
        modifier = Modifier.fillMaxHeight()
    ) {
        ObjectsHeader(Strings.title)

        // weight 1f gives the content all the height left after the header.
        ObjectsContent(
            modifier = Modifier.weight(weight = 1f).fillMaxWidth(),
            state = state,
            eventHandler = eventHandler
        )
    }
}

@Composable
fun ObjectsContent(
    modifier: Modifier = Modifier,
    state: ObjectsScreenState,
    eventHandler: ObjectsEventHandler
) {
    // Created here and shared by the LazyColumn and ObjectsScrollbar, so the scrollbar follows the
    // list's scroll position across recompositions.
    val listState = rememberLazyListState()

    Column(
        modifier = modifier.padding(top = 16.dp)
    ) {
        Text(
            text = Strings.objects,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ContentColors.onSurface,
            style = BodyStyles.large
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The field shows state.searchText; edits and clears are only reported as events, so the
        // shown text changes once the view model updates the state.
        ObjectsSearchField(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = state.searchText,
            isActive = state.isSearchActive,
            placeholder = Strings.search,
            onClear = {
                eventHandler.onEvent(ObjectsEvent.SearchTextCleared)
            },
            onTextChanged = { text ->
                eventHandler.onEvent(ObjectsEvent.SearchTextChanged(text))
            }
        )

        // Takes the height left below the title, spacer and search field. Children are drawn in
        // order, so the loading and error views paint over the list and scrollbar.
        Box(modifier = Modifier.weight(weight = 1f).fillMaxWidth()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(12.dp),
                overscrollEffect = null
            ) {
                // One row per entry of the current list, built by index
                val objectsList = state.items
                // With a null key, each row's identity is its index, so row state follows
                // positions, not entries, when the list changes. Each row builds an
                // ObjectItemContent and invokes it with this item scope and the index.
                items(
                    count = objectsList.size,
                    key = null,
                    contentType = ItemLookup({ null }, objectsList),
                    itemContent = { index -> ObjectItemContent(objectsList, state, eventHandler).invoke(this, index) }
                )
            }

            ObjectsScrollbar(
                Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                listState
            )

            // Loading wins over an error: while isLoading is true, errorMsg is not shown even if
            // it is set.
            if (state.isLoading) {
                ObjectsEmptyState(modifier = Modifier.fillMaxSize().align(Alignment.Center))
            } else if (state.errorMsg != null) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // errorMsg is a pair: first is the title line and second is the body text.
                    Text(
                        text = state.errorMsg.first,
                        color = ContentColors.error,
                        textAlign = TextAlign.Center,
                        style = TitleStyles.large
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = state.errorMsg.second,
                        color = ContentColors.onSurface,
                        textAlign = TextAlign.Center,
                        style = BodyStyles.medium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Retry sends the same RequestObjects event that the screen sends on first
                    // composition.
                    ObjectsItemDetails(
                        modifier = Modifier.width(300.dp),
                        text = Strings.retry,
                        onClick = {
                            eventHandler.onEvent(ObjectsEvent.RequestObjects)
                        })
                }
            }
        }
    }
}
