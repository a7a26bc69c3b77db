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

import info.allerel.player.AppStrings
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.Loader
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.ListScrollbar
import info.allerel.player.ui.components.SearchField
import info.allerel.player.ui.components.LicenseTitle
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ObjectsScreen(
    viewModel: ObjectsViewModel = koinViewModel(),
    onNavigate: (MainRouting) -> Unit,
) {
    val uiState = viewModel.state.collectAsState()

    LaunchedEffect(Unit) {
        viewModel.onEvent(ObjectsEvent.RequestObjects)
        viewModel.navigationEvents.collect(RoutingCollector(onNavigate))
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary)
            .systemBarsPadding()
    ) {
        when (WindowSizeProvider.current) {
            WindowSize.Compact -> ObjectsCompactLayout(uiState.value, viewModel)
            else -> ObjectsExpandedLayout(uiState.value, viewModel)
        }
    }

    MainDialog(uiState.value.dialogData, viewModel)

    FullScreenLoader(uiState.value.fullscreenLoaderEnable)
}

@Composable
fun ObjectsExpandedLayout(
    state: ObjectsScreenState,
    eventHandler: EventHandler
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
    eventHandler: EventHandler
) {
    Column(
        modifier = Modifier.fillMaxHeight()
    ) {
        LicenseTitle(AppStrings.title)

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
    eventHandler: EventHandler
) {
    val listState = rememberLazyListState()

    Column(
        modifier = modifier.padding(top = 16.dp)
    ) {
        Text(
            text = AppStrings.objects,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Colors.Font.primary,
            style = Fonts.Body.large
        )
        Spacer(modifier = Modifier.height(6.dp))
        SearchField(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            searchQuery = state.searchText,
            isActive = state.isSearchActive,
            placeholder = AppStrings.search,
            onDismissSearch = {
                eventHandler.onEvent(ObjectsEvent.SearchTextCleared)
            },
            onSearchQueryChanged = { text ->
                eventHandler.onEvent(ObjectsEvent.SearchTextChanged(text))
            }
        )

        Box(modifier = Modifier.weight(weight = 1f).fillMaxWidth()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(12.dp),
                overscrollEffect = null
            ) {
                // One row per entry of the current list, built by index
                val objectsList = state.filteredObjects
                items(
                    count = objectsList.size,
                    key = null,
                    contentType = ItemLookup({ null }, objectsList),
                    itemContent = { index -> ObjectItemContent(objectsList, state, eventHandler).invoke(this, index) }
                )
            }

            ListScrollbar(
                Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                listState
            )

            if (state.isLoading) {
                Loader(modifier = Modifier.fillMaxSize().align(Alignment.Center))
            } else if (state.errorMsg != null) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = state.errorMsg.first,
                        color = Colors.Font.error,
                        textAlign = TextAlign.Center,
                        style = Fonts.Headline.small
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = state.errorMsg.second,
                        color = Colors.Font.primary,
                        textAlign = TextAlign.Center,
                        style = Fonts.Body.medium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    PrimaryButton(
                        modifier = Modifier.width(300.dp),
                        text = AppStrings.retry,
                        onClick = {
                            eventHandler.onEvent(ObjectsEvent.RequestObjects)
                        })
                }
            }
        }
    }
}
