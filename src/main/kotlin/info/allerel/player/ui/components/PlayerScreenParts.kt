package info.allerel.player.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import info.allerel.player.models.ContentTabState
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.VolumeDialogData
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent
import org.jetbrains.compose.resources.StringResource

// The player screen's components call the kit's pieces and the event handler by these names.

internal fun EventHandler.send(event: UiEvent) = onEvent(event)

internal fun EventHandler.handle(event: UiEvent) = onEvent(event)

internal fun EventHandler.dispatch(event: UiEvent) = onEvent(event)

/** The content tabs (music, video, photo). */
typealias ContentTab = MediaKind

@Composable
internal fun ContentTabs(
    modifier: Modifier,
    isEnabled: Boolean,
    selectedTab: MediaKind,
    onTabSelected: (MediaKind) -> Unit,
) = ContentTab(modifier = modifier, enabled = isEnabled, currentTab = selectedTab, onClick = onTabSelected)

@Composable
internal fun ContentTabCard(modifier: Modifier, title: StringResource, selected: Boolean, enabled: Boolean, onClick: () -> Unit) =
    ContentTabItemView(modifier, title, selected, enabled, onClick)

@Composable
internal fun ControlTooltip(text: String, content: @Composable () -> Unit) = ToolTipAreaWrapper(text, content = content)

@Composable
internal fun ControlButton(modifier: Modifier = Modifier, painter: Painter, enabled: Boolean, onClick: () -> Unit) =
    IconButton(modifier = modifier, painter = painter, enabled = enabled, onClick = onClick)

@Composable
internal fun TrackActionButton(painter: Painter, onClick: () -> Unit, enabled: Boolean) =
    IconButton(painter = painter, enabled = enabled, onClick = onClick)

@Composable
internal fun PlayPauseButton(isPlaying: Boolean, enabled: Boolean, onClick: () -> Unit) =
    PlayStopButton(isPlaying = isPlaying, enabled = enabled, onClick = onClick)

@Composable
internal fun LoadingIndicator(modifier: Modifier = Modifier) = Loader(modifier)

@Composable
internal fun VolumeDialog(data: VolumeDialogData?, eventHandler: EventHandler) = VolumePopup(data, eventHandler)

@Composable
internal fun Artwork(modifier: Modifier, imageUrl: String?, placeholder: Painter) =
    CoverImage(modifier, imageUrl, placeholder)

@Composable
internal fun MessageSnackbarHost(hostState: SnackbarHostState, modifier: Modifier, onAction: () -> Unit) =
    SnackbarHolder(hostState, modifier, onAction)

@Composable
internal fun BoxScope.NoticeSnackbarHost(hostState: SnackbarHostState, onPrimary: () -> Unit, onSecondary: () -> Unit) =
    LocalInfoWarningSnack(hostState, onPrimary, onSecondary)

/** The extra controls of the screen's state (and its volume pop-up), enabled while the session runs. */
@Composable
internal fun IntervalStepSelector(intervalStep: PlayerScreenState, eventHandler: EventHandler, observable: Boolean) =
    ExtraControls(
        state = intervalStep.extraControlsState,
        enabled = observable,
        eventHandler = eventHandler,
        volumeDialogData = intervalStep.volumeDialogData,
    )

@Composable
internal fun DialogHost(dialog: MainDialogData, eventHandler: EventHandler) = MainDialog(dialog, eventHandler)

@Composable
internal fun PlayerHeader(title: String) =
    Text(text = title, modifier = Modifier.padding(16.dp), color = AppTheme.Colors.primary, style = AppTypography.Title.style)

// The screen state under the names PlayerContent reads it by.

internal val PlayerScreenState.snackbarMessage: String? get() = snackBarText

internal val PlayerScreenState.isNoticeAcknowledged: Boolean get() = localInfoWarningShown

internal val PlayerScreenState.artwork: String? get() = playlistImage

/** The session runs (the play button shows stop). */
internal val PlayerScreenState.isPlaying: Boolean get() = playbackState.launched

/** What the extra controls show: the whole state, since their volume pop-up is part of it. */
internal val PlayerScreenState.intervalStep: PlayerScreenState get() = this

internal val PlayerScreenState.volumeState: ContentTabState get() = contentTabState

/** The tabs (and the extra controls) take clicks: the session runs. */
internal val ContentTabState.observable: Boolean get() = enable

/** The schedule (the configuration) is being updated: a spinner stands in for its button. */
internal val info.allerel.player.models.ExtraControlsState.scheduleUpdating: Boolean get() = configurationUpdating
