/*
 * Builds the player screen: a column of tabs, artwork, title and subtitle, controls, extra
 * controls and progress, with two snackbar hosts layered over it in a Box. The content-tab state
 * decides what a tab tap does. When tabs accept clicks, the choice is sent as a SelectTab event;
 * otherwise a counter goes up, and an effect keyed on it animates both text colours to the
 * highlight and back. One host shows each new message, and the other shows the notice once if it
 * is not yet acknowledged. Every user action leaves through eventHandler.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Res
import info.allerel.player.icons.PlayerIcons
import info.allerel.player.models.PlayerEvent
import info.allerel.player.models.PlayerScreenState as PlayerState
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.EventHandler
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * Everything shown comes from state. Only the snackbar hosts, the tap counter and the two colour
 * animations are remembered here.
 */
@Composable
fun PlayerContent(
    modifier: Modifier = Modifier,
    eventHandler: EventHandler,
    state: PlayerState
) {
    // Remembered, so a message on screen survives recomposition.
    val titleLoader = remember { SnackbarHostState() }
    // A separate host, because a SnackbarHostState queues its calls, and a message would otherwise
    // wait behind the indefinite notice.
    val stepLoader = remember { SnackbarHostState() }
    val primary = AppTheme.Colors.primary
    val secondary = AppTheme.Colors.secondary
    val highlight = AppTheme.highlight
    // Counts rejected tab taps. Only its changes matter, since each new value restarts the flash
    // effect.
    val countState = remember { mutableIntStateOf(0) }
    // The start colours are read once, when first remembered. The flash later returns to whatever
    // primary and secondary are at that moment.
    val titleColor = remember { Animatable(primary) }
    val subtitleColor = remember { Animatable(secondary) }

    // Each rejected tab tap briefly flashes the title and subtitle
    LaunchedEffect(readCount(countState)) {
        // Skips the first run, when the count is still 0, so nothing flashes on entry.
        if (readCount(countState) > 0) {
            // The two launches flash title and subtitle in parallel. A further rejected tap
            // cancels both and starts again from the current colour.
            launch {
                titleColor.animateTo(highlight)
                titleColor.animateTo(primary)
            }
            launch {
                subtitleColor.animateTo(highlight)
                subtitleColor.animateTo(secondary)
            }
        }
    }
    // Keyed on the message, so the same text twice in a row shows only once, and null shows
    // nothing. A new message cancels the waiting showSnackbar, which removes the old snackbar.
    LaunchedEffect(state.snackbarMessage) {
        state.snackbarMessage?.let { titleLoader.showSnackbar(it) }
    }
    // Runs once when the screen enters composition and reads the acknowledged flag only then.
    // Indefinite keeps the notice up until it is dismissed or this effect is cancelled.
    LaunchedEffect(Unit) {
        if (!state.isNoticeAcknowledged) {
            stepLoader.showSnackbar(
                getString(Res.string.notice_message),
                duration = SnackbarDuration.Indefinite
            )
        }
    }

    Box(modifier) {
        Column(Modifier.fillMaxSize()) {
            // The selected tab is fixed to Music and the tabs are always drawn enabled. Whether a
            // tap counts is decided in onItemSelected.
            ContentTabs(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                isEnabled = true,
                selectedTab = ContentTab.Music,
                onTabSelected = { tab -> onItemSelected(state, eventHandler, countState, tab) }
            )
            // weight(1f) gives the artwork the height left over by the fixed rows, and it is
            // centred in that space.
            Artwork(
                Modifier
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .weight(1f)
                    .align(Alignment.CenterHorizontally),
                state.artwork,
                PlayerIcons.artworkPlaceholder
            )
            // color reads the Animatable's current value, so every animation frame recomposes this
            // text.
            Text(
                text = state.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = titleColor.value,
                style = AppTypography.Title.style
            )
            Text(
                text = state.subtitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = subtitleColor.value,
                style = AppTypography.Subtitle.style
            )
            PlayerControls(
                Modifier.padding(horizontal = 16.dp),
                isPlaying = state.isPlaying,
                eventHandler = eventHandler,
                state = state.controlsState
            )
            Spacer(Modifier.size(16.dp))
            // The extra controls are enabled by the same observable flag that gates tab taps.
            IntervalStepSelector(
                intervalStep = state.intervalStep,
                eventHandler = eventHandler,
                observable = state.volumeState.observable
            )
            Spacer(Modifier.size(16.dp))
            // Always enabled here; seeking is still limited by the progress's own seekable flag.
            PlaybackInfo(
                progress = state.progressState,
                enabled = true,
                eventHandler = eventHandler,
                isPlaying = state.isPlaying
            )
            Spacer(Modifier.size(16.dp))
        }
        // Drawn after the column inside the Box, so it sits over the content at the bottom centre.
        MessageSnackbarHost(
            titleLoader,
            Modifier.align(Alignment.BottomCenter).padding(32.dp),
            { onMessageAction(eventHandler) }
        )
        // An extension on BoxScope, so it can place itself inside this Box.
        NoticeSnackbarHost(
            stepLoader,
            { onNoticePrimaryAction(eventHandler) },
            { onNoticeSecondaryAction(eventHandler) }
        )
    }
}

/**
 * A tap is forwarded only when the tabs accept clicks. Otherwise the count goes up by one, for
 * example from 2 to 3, which relaunches the flash effect.
 */
private fun onItemSelected(
    state: PlayerState,
    eventHandler: EventHandler,
    countState: MutableIntState,
    tab: ContentTab
) {
    if (state.volumeState.observable) {
        eventHandler.onEvent(PlayerEvent.SelectTab(tab))
    } else setCount(countState, readCount(countState) + 1)
}

/**
 * Each callback maps to one PlayerEvent without arguments.
 */
private fun onMessageAction(eventHandler: EventHandler) {
    eventHandler.onEvent(PlayerEvent.MessageAction)
}

private fun onNoticePrimaryAction(eventHandler: EventHandler) {
    eventHandler.onEvent(PlayerEvent.NoticePrimaryAction)
}

private fun onNoticeSecondaryAction(eventHandler: EventHandler) {
    eventHandler.onEvent(PlayerEvent.NoticeSecondaryAction)
}

/**
 * Reading intValue during composition makes the caller depend on the count, so its changes
 * recompose the caller and relaunch the keyed effect.
 */
private fun readCount(countState: MutableIntState): Int {
    return countState.intValue
}

private fun setCount(countState: MutableIntState, value: Int) {
    countState.intValue = value
}
