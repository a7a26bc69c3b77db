/*
 * Wraps the desktop VerticalScrollbar. An adapter links it to the given LazyListState, and only
 * the hover and unhover colours differ from the current scrollbar style.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.LocalScrollbarStyle
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.theme.Colors

/**
 * The vertical scroll bar beside a lazy list, following and moving [listState].
 */
@Composable
fun ListScrollbar(
    modifier: Modifier = Modifier,
    listState: LazyListState,
) {
    // The remembered adapter both reads and scrolls listState, so dragging the bar moves the same
    // list it reflects.
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(listState),
        modifier = modifier,
        style = LocalScrollbarStyle.current.copy(
            hoverColor = Colors.Background.scrollBarHover,
            unhoverColor = Colors.Background.scrollBarUnhover,
        ),
    )
}
