/*
 * Shows a full-screen photo from a playback session, with a controls bar that a tap shows or hides
 * and a badge for user uploads. The session is created from the code of `playlist.current()` and
 * turned into a photo player. The player's state is collected, so the view recomposes when the
 * photo changes. Its media gives the local path and the upload flag.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.current
import info.allerel.player.domain.sessions.PlaybackSessionsFactory
import info.allerel.player.domain.sessions.create
import info.allerel.player.domain.sessions.media
import info.allerel.player.domain.sessions.photoPlayer
import info.allerel.player.domain.sessions.state
import info.allerel.player.ui.MediaScreenState
import org.koin.compose.koinInject

@Composable
fun PhotoPlayerView(
    screenState: MediaScreenState,
    onPopBackStack: () -> Unit
) {
    val playlist: PlayerSettings = koinInject()
    val playbackSessionsFactory: PlaybackSessionsFactory = koinInject()

    // With no keys, the session is created once and kept across recompositions, so a later change
    // of the current playlist does not replace it.
    val playbackSession = remember {
        playbackSessionsFactory.create(playlist.current().code)
    }
    // Keyed on the session, so a new player is made only for a new session instance.
    val photoPlayer = remember(playbackSession) { playbackSession.photoPlayer() }
    val photo by photoPlayer.state().collectAsState()

    val localPath = photo.media().localPath
    val uploadedByUser = photo.media().uploadedByUser
    // Starts false, so the controls bar stays hidden until the first tap.
    var flag by remember { mutableStateOf(false) }
    // Paired with `indication = null`, so taps toggle the bar without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Tapping the photo shows or hides the controls bar
    Box(
        Modifier.fillMaxSize().clickable(
            interactionSource = interactionSource,
            indication = null,
        ) { flag = !flag },
    ) {
        PhotoView(
            path = localPath,
            modifier = Modifier.fillMaxSize()
        )
        // Box children drawn later sit on top, so the bar and the badge overlay the photo.
        ControlsBar(
            isShown = flag,
            title = screenState.title,
            onPopBackStack = onPopBackStack
        )
        if (uploadedByUser) UploadByUserView()
    }
}
