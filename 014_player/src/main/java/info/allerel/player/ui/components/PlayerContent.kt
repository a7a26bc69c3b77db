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
import info.allerel.player.Drawables
import info.allerel.player.Res
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

@Composable
fun PlayerContent(
    modifier: Modifier = Modifier,
    eventHandler: EventHandler,
    state: PlayerScreenState
) {
    val titleLoader = remember { SnackbarHostState() }
    val stepLoader = remember { SnackbarHostState() }
    val primary = Colors.Font.primary
    val secondary = Colors.Font.tertiary
    val highlight = Colors.leftOrangeGradient
    val countState = remember { mutableIntStateOf(0) }
    val titleColor = remember { Animatable(primary) }
    val subtitleColor = remember { Animatable(secondary) }

    // Each rejected tab tap briefly flashes the title and subtitle
    LaunchedEffect(readCount(countState)) {
        if (readCount(countState) > 0) {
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
    LaunchedEffect(state.snackBarText) {
        state.snackBarText?.let { titleLoader.showSnackbar(it) }
    }
    LaunchedEffect(Unit) {
        if (!state.localInfoWarningShown) {
            stepLoader.showSnackbar(
                getString(Res.string.notice_message),
                duration = SnackbarDuration.Indefinite
            )
        }
    }

    Box(modifier) {
        Column(Modifier.fillMaxSize()) {
            ContentTab(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = true,
                currentTab = MediaKind.Music,
                onClick = { tab -> onItemSelected(state, eventHandler, countState, tab) }
            )
            CoverImage(
                Modifier
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .weight(1f)
                    .align(Alignment.CenterHorizontally),
                state.playlistImage,
                Drawables.Image.musicPlaceHolder
            )
            Text(
                text = state.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = titleColor.value,
                style = Fonts.Headline.small
            )
            Text(
                text = state.subtitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = subtitleColor.value,
                style = Fonts.Body.medium
            )
            PlayerControls(
                Modifier.padding(horizontal = 16.dp),
                eventHandler,
                state.playbackState.launched,
                state.controlsState
            )
            Spacer(Modifier.size(16.dp))
            ExtraControls(
                state = state.extraControlsState,
                eventHandler = eventHandler,
                enabled = state.contentTabState.enable,
                volumeDialogData = state.volumeDialogData
            )
            Spacer(Modifier.size(16.dp))
            PlaybackInfo(
                progress = state.progressState,
                enabled = true,
                eventHandler = eventHandler,
                isPlaying = state.playbackState.launched
            )
            Spacer(Modifier.size(16.dp))
        }
        SnackbarHolder(
            titleLoader,
            Modifier.align(Alignment.BottomCenter).padding(32.dp),
            { onMessageAction(eventHandler) }
        )
        LocalInfoWarningSnack(
            stepLoader,
            { onNoticePrimaryAction(eventHandler) },
            { onNoticeSecondaryAction(eventHandler) }
        )
    }
}

private fun onItemSelected(
    state: PlayerScreenState,
    eventHandler: EventHandler,
    countState: MutableIntState,
    tab: MediaKind
) {
    if (state.contentTabState.enable) {
        eventHandler.onEvent(PlayerIntent.ContentTabClicked(tab))
    } else setCount(countState, readCount(countState) + 1)
}

private fun onMessageAction(eventHandler: EventHandler) {
    eventHandler.onEvent(PlayerIntent.SnackbarDismiss)
}

private fun onNoticePrimaryAction(eventHandler: EventHandler) {
    eventHandler.onEvent(PlayerIntent.OpenLocalInfoWarning)
}

private fun onNoticeSecondaryAction(eventHandler: EventHandler) {
    eventHandler.onEvent(PlayerIntent.ClosePopupLocalInfoWarning)
}

private fun readCount(countState: MutableIntState): Int {
    return countState.intValue
}

private fun setCount(countState: MutableIntState, value: Int) {
    countState.intValue = value
}
