package info.allerel.player.ui.cards

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import info.allerel.player.AppStrings
import info.allerel.player.models.ContentScreenState
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.ErrorNotice
import info.allerel.player.ui.components.Loader
import info.allerel.player.ui.components.TertiaryButton

/**
 * A list's place on screen: its content once there is some, a loader while the first load runs,
 * and the error of a failed load (with a retry that asks the view model to load again, when
 * showRetry).
 */
@Composable
fun MediaContent(
    modifier: Modifier = Modifier,
    state: ContentScreenState<*>,
    eventHandler: EventHandler,
    showRetry: Boolean = true,
    onForceUpdate: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier) {
        val error = state.errorMsg
        when {
            state.contents.isNotEmpty() -> content()
            state.isLoading -> Loader(Modifier.matchParentSize())
            error != null -> Column(modifier = Modifier.align(Alignment.Center)) {
                ErrorNotice(errorMsg = "${error.first}. ${error.second}")
                if (showRetry) {
                    TertiaryButton(text = AppStrings.update) {
                        onForceUpdate()
                        eventHandler.onEvent(PlaylistsEvent.ForceUpdatePlaylists)
                    }
                }
            }
            else -> content()
        }
    }
}

/**
 * The scrollbar of a list or grid, drawn at the edge the modifier places it on.
 */
@Composable
fun ContentBox(
    modifier: Modifier = Modifier,
    scrollState: ScrollableState,
) {
    when (scrollState) {
        is LazyListState -> VerticalScrollbar(rememberScrollbarAdapter(scrollState), modifier)
        is LazyGridState -> VerticalScrollbar(rememberScrollbarAdapter(scrollState), modifier)
        else -> {}
    }
}
