/*
 * Renders a screen that shows log lines from LogsViewModel and lets the user share or clear them.
 * LogsScreen picks a compact or expanded layout by window size; both stack the shared LogsContent
 * above a button that shares the file at the logger's path. LogsContent shows the lines in a
 * striped lazy list with a scrollbar and two floating buttons that jump to the top or the bottom.
 * Two effects keep the list following new lines: one records whether the last row is on screen
 * whenever the scroll position or item count changes, and the other scrolls to the end when lines
 * are added, but only if that record says the end was visible. The clear icon sends an event to
 * the view model, and a confirmation dialog and a loading indicator are drawn from the view
 * model's state.
 */
package info.allerel.player.ui.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import info.allerel.player.Strings
import info.allerel.player.dimens.Dimensions
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.MainDialogData
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.BodyTextStyles
import info.allerel.player.theme.typography.TitleTextStyles
import info.allerel.player.ui.components.AppButton
import info.allerel.player.ui.components.AppTooltip
import info.allerel.player.ui.logs.ClearConfirm
import info.allerel.player.ui.components.LoadingIndicator
import info.allerel.player.ui.components.Scrollbar
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeCalculator
import info.allerel.player.utils.isEven
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject

@Composable
fun LogsScreen(
    viewModel: LogsViewModel = koinViewModel(),
    onPopBackStack: () -> Unit
) {
    // Screen state from the view model; it drives only the dialog and loading overlays below,
    // while the log lines themselves are collected separately in LogsContent.
    val data by viewModel.state.collectAsState()

    Box(
        modifier = Modifier
            .background(BackgroundColors.screen)
            .systemBarsPadding()
    ) {
        // Only WindowSize.Compact gets the full-width share button; every other size falls through
        // to the expanded layout with a centered button.
        when (WindowSizeCalculator.calculate()) {
            WindowSize.Compact -> {
                LogsCompactLayout(
                    viewModel = viewModel,
                    onPopBackStack = onPopBackStack,
                )
            }

            else -> {
                LogsExpandedLayout(
                    viewModel = viewModel,
                    onPopBackStack = onPopBackStack,
                )
            }
        }
    }

    // The dialog is drawn after the layout Box, so it sits on top, and only while the state's
    // dialogData is a MainDialogData.
    if (data.dialogData is MainDialogData) {
        ClearConfirm(data.dialogData as? MainDialogData, viewModel)
    }

    // Drawn last so the indicator covers both the layout and any dialog while the state reports
    // loading.
    if (data.isLoading) {
        LoadingIndicator(Modifier.fillMaxHeight())
    }
}

@Composable
fun LogsCompactLayout(
    viewModel: LogsViewModel,
    appLogger: AppLogger = koinInject(),
    onPopBackStack: () -> Unit,
) {
    val fileSharer = rememberShare()

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        LogsContent(
            modifier = Modifier.fillMaxWidth().weight(1f),
            viewModel = viewModel,
            onPopBackStack = onPopBackStack,
        )

        // The logger's file path is read inside the click handler, so the path current at tap time
        // is shared.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = Strings.shareLogs,
            onClick = {
                fileSharer.shareFile(appLogger.filePath)
            }
        )
    }
}

@Composable
fun LogsExpandedLayout(
    viewModel: LogsViewModel,
    appLogger: AppLogger = koinInject(),
    onPopBackStack: () -> Unit,
) {
    val fileSharer = rememberShare()

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        LogsContent(
            modifier = Modifier.fillMaxWidth()
                .weight(1f),
            viewModel = viewModel,
            onPopBackStack = onPopBackStack,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
        ) {
            // The two spacers and the button share equal weights, so each takes a third of the row
            // and the button fills the middle third.
            Spacer(modifier = Modifier.weight(1f))
            AppButton(
                modifier = Modifier.weight(1f),
                text = Strings.shareLogs,
                onClick = {
                    fileSharer.shareFile(appLogger.filePath)
                }
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun LogsContent(
    modifier: Modifier = Modifier,
    viewModel: LogsViewModel,
    onPopBackStack: () -> Unit,
) {
    // Every change to this list recomposes the rows and the floating buttons, and a change in its
    // size also restarts the follow effect below.
    val logs by viewModel.logLines.collectAsState()
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Starts true so the first batch of lines scrolls to the end; the scrolling flag hides the
    // down button while that automatic scroll runs.
    var lastItemVisible by remember { mutableStateOf(true) }
    var scrolling by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppTooltip(Strings.back) {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clickable(onClick = onPopBackStack)
                        .padding(16.dp)
                ) {
                    Icon(
                        painter = AppIcons.back,
                        contentDescription = Strings.back,
                        modifier = Modifier
                            .size(Dimensions.iconSize)
                            .align(Alignment.Center),
                        tint = IconColors.tint,
                    )
                }
            }

            Text(
                text = Strings.logsTitle,
                color = TextColors.title,
                style = TitleTextStyles.screenTitle,
            )

            AppTooltip(Strings.clearLogs) {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clickable { viewModel.onEvent(LogsEvent.ClearLogs) }
                        .padding(16.dp)
                ) {
                    Icon(
                        painter = AppIcons.clear,
                        contentDescription = Strings.clearLogs,
                        modifier = Modifier
                            .size(Dimensions.iconSize)
                            .align(Alignment.Center),
                        tint = IconColors.tint,
                    )
                }
            }
        }

        // weight(1f) gives the list all the height left below the header row.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 16.dp),
                state = lazyListState,
                overscrollEffect = null,
            ) {
                // Rows for which isEven(index) holds stay transparent and the others get the
                // stripe color, so the backgrounds alternate row by row.
                items(logs.size) { index ->
                    Text(
                        text = logs[index],
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (isEven(index)) Color.Transparent else BackgroundColors.stripe
                            )
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        color = TextColors.logLine,
                        style = BodyTextStyles.logLine,
                    )
                }
            }

            // Shares lazyListState with the list, so the scrollbar tracks the same scroll
            // position.
            Scrollbar(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
                state = lazyListState,
            )

            // The up button appears once any row other than index 0 is topmost, for example after
            // the user scrolls down far enough that row 1 leads. It is never shown for an empty
            // list.
            if (logs.isNotEmpty() && lazyListState.firstVisibleItemIndex > 0) {
                FloatingActionButton(
                    onClick = {
                        coroutineScope.launch {
                            lazyListState.animateScrollToItem(0)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp),
                    shape = CircleShape,
                    containerColor = BackgroundColors.accent,
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowUp,
                        contentDescription = null,
                    )
                }
            }

            // The down button appears when the last row is off screen and no automatic scroll is
            // running. For example, with 100 lines and row 60 as the lowest visible row, it shows.
            if (logs.isNotEmpty() && !isLastItemVisible(lazyListState, logs.size) && !scrolling) {
                FloatingActionButton(
                    onClick = {
                        coroutineScope.launch {
                            lazyListState.animateScrollToItem(logs.lastIndex)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp),
                    shape = CircleShape,
                    containerColor = BackgroundColors.accent,
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                    )
                }
            }
        }
    }

    // Remember whether the user is looking at the end of the list
    LaunchedEffect(
        lazyListState.firstVisibleItemIndex,
        lazyListState.layoutInfo.totalItemsCount
    ) {
        // Keyed on the first visible index and the total item count, so this reruns when the user
        // scrolls by whole rows or the list grows. Because the result is stored rather than
        // computed in the follow effect, a user who has scrolled away is not pulled to the end
        // when new lines arrive.
        lastItemVisible = isLastItemVisible(lazyListState, logs.size)
    }

    // Follow new log lines only while the end of the list was visible
    LaunchedEffect(logs.size) {
        // Runs on each change of line count; an empty list has no last index to scroll to.
        if (lastItemVisible && logs.isNotEmpty()) {
            scrolling = true
            // The finally block clears the flag even if the animation is cancelled, for example
            // when another line arrives and this effect restarts. Without it the down button could
            // stay hidden.
            try {
                lazyListState.animateScrollToItem(logs.lastIndex)
            } finally {
                scrolling = false
            }
        }
    }
}

/**
 * Compares the index of the lowest laid-out row with the last log index. With 50 lines, a lowest
 * visible index of 49 gives true and 48 gives false. When no rows are laid out, the result is
 * false.
 */
private fun isLastItemVisible(lazyListState: LazyListState, logsSize: Int): Boolean {
    val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
    if (lastVisibleItem != null) {
        return lastVisibleItem.index >= logsSize - 1
    }
    return false
}
