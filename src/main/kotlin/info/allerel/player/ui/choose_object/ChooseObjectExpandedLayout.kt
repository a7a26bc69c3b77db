/*
 * Renders a screen for picking one object from a searchable list, driven by keyboard and D-pad as
 * well as clicks: a header, a description, a search field, a scrolling list with a scrollbar and a
 * centred action button. The composable never changes state itself; it reads ChooseObjectState and
 * turns every user action into a ChooseObjectEvent sent through EventHandler. Selection is tracked
 * by selectedObjectId. The list's key handler sends Select events, and an effect keyed on that id
 * scrolls the chosen item into view. Focus starts on the list, moves down from the search field
 * into the list, and moves back up from the top of the list to the search field.
 */
package info.allerel.player.ui.choose_object

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.chooseobject.ChooseObjectState
import info.allerel.player.ui.chooseobject.PlaylistAction as ChooseObjectEvent
import info.allerel.player.ui.components.ListScrollbar
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.ScreenHeader
import info.allerel.player.ui.components.SearchField
import info.allerel.player.Strings
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.typography.AppTypography

/**
 * Adds one entry per object in availableObjects, in list order. With key null, Compose identifies
 * entries by position, and each entry's content comes from ObjectItemContent invoked with the item
 * scope and index.
 */
private fun buildItemList(
    state: ChooseObjectState,
    eventHandler: EventHandler,
    listScope: LazyListScope
) {
    // Read once, so the count and every itemContent call use the same list instance.
    val objects = state.availableObjects
    listScope.items(
        count = objects.size,
        key = null,
        contentType = { null },
        itemContent = { index -> ObjectItemContent(objects, state, eventHandler).invoke(this, index) }
    )
}

/**
 * onBackPressed is called only from the header's back button; every other action goes through
 * eventHandler.
 */
@Composable
fun ChooseObjectExpandedLayout(
    state: ChooseObjectState,
    eventHandler: EventHandler,
    onBackPressed: () -> Unit
) {
    // Shared by the LazyColumn, the scroll effect and ListScrollbar, so all three see the same
    // scroll position.
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so it runs once for this composition and puts initial focus on the list,
    // where the D-pad handling below applies.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Keeps the selected object visible in the list
    LaunchedEffect(
        key1 = state.selectedObjectId,
        block = {
            // Nothing to scroll to when the selected object is not in the list.
            val selectedIndex = state.availableObjects
                .indexOfFirst { it.id == state.selectedObjectId }
                .takeIf { it >= 0 } ?: return@LaunchedEffect

            val layoutInfo = listState.layoutInfo
            val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == selectedIndex }

            if (itemInfo == null) {
                // The selected item is off screen, and its direction is judged from the first
                // visible index. If nothing is laid out yet, firstVisibleIndex is null and the
                // else branch is taken. The effect restarts only when selectedObjectId changes,
                // not when availableObjects changes.
                val firstVisibleIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index
                if (firstVisibleIndex?.let { selectedIndex > it } == true) {
                    // Scrolling down: place the selected item at the bottom of the viewport
                    val itemSize = layoutInfo.visibleItemsInfo.first().size
                    // Example: a viewport of 600 and a first visible item of size 80 give a
                    // scrollOffset of -520. The target's top then sits 520 below the viewport top,
                    // so its bottom meets the bottom edge when it is as tall as the first visible
                    // item, the only size read here.
                    val viewportHeight = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
                    listState.animateScrollToItem(
                        index = selectedIndex,
                        scrollOffset = -(viewportHeight - itemSize)
                    )
                } else {
                    // Reached when the selection lies above the viewport or no item is visible;
                    // the selected item is placed at the top.
                    listState.animateScrollToItem(selectedIndex)
                }
            }

            itemInfo?.let { info ->
                if (info.offset < layoutInfo.viewportStartOffset) {
                    // Clipped at the top gives a negative delta. For example, offset -30 with
                    // start 0 scrolls by -30, so the item's top meets the viewport start.
                    listState.animateScrollBy((info.offset - layoutInfo.viewportStartOffset).toFloat())
                } else if (info.offset + info.size > layoutInfo.viewportEndOffset) {
                    // Clipped at the bottom: for example, offset 550, size 80 and end 600 scroll
                    // by 30. A fully visible item matches neither branch, so the list stays put.
                    listState.animateScrollBy((info.offset + info.size - layoutInfo.viewportEndOffset).toFloat())
                }
            }
        }
    )

    // Only the list Box has a weight, so the header, description, search field and button row keep
    // their natural height and the list takes the rest.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ScreenHeader(
            text = Strings.chooseObjectTitle,
            onBackClick = { onBackPressed() }
        )

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        Text(
            text = Strings.chooseObjectDescription,
            modifier = Modifier.padding(horizontal = 32.dp),
            color = AppColors.textSecondary,
            style = AppTypography.body
        )

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        SearchField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .onPreviewKeyEvent { keyEvent ->
                    // D-pad down leaves the search field for the list below
                    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionDown) {
                        // Consuming the key-down keeps the search field from also acting on it.
                        // Key-up events and other keys return false and reach the field.
                        focusManager.moveFocus(FocusDirection.Down)
                        true
                    } else {
                        false
                    }
                },
            searchQuery = state.searchText,
            isActive = state.isSearchActive,
            onSearchQueryChanged = { text -> onQueryChanged(eventHandler, text) },
            onDismissSearch = { onDismiss(eventHandler) }
        )

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        // Content area (takes remaining space)
        Box(
            modifier = Modifier.weight(1.0f)
        ) {
            // Object list
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .focusable()
                    .onFocusChanged { focusState ->
                        selectFirstIfNone(
                            state = state,
                            eventHandler = eventHandler,
                            focusState = focusState
                        )
                    }
                    .onPreviewKeyEvent { keyEvent ->
                        if (keyEvent.type == KeyEventType.KeyDown) {
                            // Recomputed on every key-down from the current state. currentIndex is
                            // -1 when nothing is selected or the selected id is not in
                            // availableObjects.
                            val objects = state.availableObjects
                            val currentIndex: Int = objects
                                .indexOfFirst { it.id == state.selectedObjectId }

                            when {
                                // The confirm keys send the same Retry event as the bottom button
                                // and are consumed whether or not anything is selected.
                                keyEvent.key == Key.DirectionCenter ||
                                keyEvent.key == Key.Enter ||
                                keyEvent.key == Key.NumPadEnter -> {
                                    eventHandler.onEvent(ChooseObjectEvent.Retry)
                                    true
                                }
                                keyEvent.key == Key.DirectionDown -> {
                                    if (objects.isNotEmpty()) {
                                        // Example with 5 items: none selected gives 0, index 2
                                        // gives 3, and index 4 is capped to 4. At the last item no
                                        // event is sent, but the key is still consumed, so focus
                                        // stays in the list.
                                        val nextIndex = if (currentIndex == -1) 0
                                            else (currentIndex + 1).coerceAtMost(
                                                maximumValue = objects.lastIndex
                                            )
                                        if (nextIndex != currentIndex) {
                                            eventHandler.onEvent(
                                                ChooseObjectEvent.Select(
                                                    playbackObject = objects[nextIndex]
                                                )
                                            )
                                        }
                                    }
                                    true
                                }
                                keyEvent.key == Key.DirectionUp -> {
                                    // Above the first item focus goes back up to the search field
                                    if (currentIndex <= 0) {
                                        // Both 0 and -1 land here, so with nothing selected, Up
                                        // leaves the list instead of selecting an item.
                                        focusManager.moveFocus(FocusDirection.Up)
                                    } else {
                                        // Any other index selects the previous object;
                                        // currentIndex is at least 1 here, so the index never
                                        // drops below 0.
                                        eventHandler.onEvent(
                                            ChooseObjectEvent.Select(
                                                playbackObject = objects[currentIndex - 1]
                                            )
                                        )
                                    }
                                    true
                                }
                                else -> {
                                    // Keys not handled above are left for other handlers.
                                    false
                                }
                            }
                        } else {
                            // Key-up events are never consumed, including those for keys whose
                            // key-down was handled.
                            false
                        }
                    },
                state = listState,
                contentPadding = PaddingValues(
                    horizontal = 32.dp,
                    vertical = 8.dp
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                buildItemList(
                    state = state,
                    eventHandler = eventHandler,
                    listScope = this
                )
            }

            // Drawn over the list's right edge inside the same Box. It reads the shared listState,
            // so it follows the list's scroll without holding its own.
            ListScrollbar(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
                listState = listState
            )
        }

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        // Bottom row with the action button
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
        ) {
            // Equal weights on the two spacers and the button split the row into thirds, so the
            // button is centred and one third of the row wide.
            Spacer(Modifier.weight(1.0f))

            // -1 is treated as "no selection", the same value selectFirstIfNone checks, so the
            // button stays disabled until something is chosen.
            PrimaryButton(
                modifier = Modifier
                    .weight(1.0f)
                    .height(48.dp),
                text = Strings.chooseObjectButton,
                enabled = state.selectedObjectId != -1,
                onClick = { onRetry(eventHandler) }
            )

            Spacer(Modifier.weight(1.0f))
        }
    }
}

/**
 * Called on every focus change the list reports. It selects the first object only when all four
 * conditions hold: running on desktop, focused, nothing selected (-1) and a non-empty list. Losing
 * focus or already having a selection sends nothing.
 */
private fun selectFirstIfNone(
    state: ChooseObjectState,
    eventHandler: EventHandler,
    focusState: FocusState
) {
    if (state.isDesktop && focusState.isFocused && state.selectedObjectId == -1 && state.availableObjects.isNotEmpty()) {
        eventHandler.onEvent(ChooseObjectEvent.Select(
            playbackObject = state.availableObjects[0]
        ))
    }
}

/**
 * Sent when the search field reports a dismiss.
 */
private fun onDismiss(eventHandler: EventHandler) {
    eventHandler.onEvent(ChooseObjectEvent.Dismiss)
}

/**
 * Forwards each query change from the search field unchanged.
 */
private fun onQueryChanged(eventHandler: EventHandler, query: String) {
    eventHandler.onEvent(
        ChooseObjectEvent.SearchChanged(query = query)
    )
}

/**
 * Used by the button click; the list's confirm keys send the same Retry event directly.
 */
private fun onRetry(eventHandler: EventHandler) {
    eventHandler.onEvent(ChooseObjectEvent.Retry)
}
