/*
 * Picks the playback session for the current playlist and the screen's content type, then hands it
 * to VideoScreen. The source is looked up by playlist code, and each session is created once per
 * source.
 */
package info.allerel.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.repository.PlaybackRepository
import info.allerel.player.models.ContentType
import org.koin.compose.koinInject

@Composable
fun VideoScreenNative(
    state: MediaScreenState,
    windowHandle: Long,
    onPopBackStack: () -> Unit,
) {
    val playlistRepository = koinInject<PlaylistRepository>()
    val repository = koinInject<PlaybackRepository>()
    val videoContent = playlistRepository.currentPlaylist().code
    // Keyed on the playlist code, so switching playlists fetches a new source and therefore new
    // ads and video sessions.
    val playbackSource = remember(videoContent) {
        repository.getSource(playlistRepository.currentPlaylist().code)
    }
    val sessionA = remember(playbackSource) { playbackSource.adsSession() }
    val sessionB = remember(playbackSource) { playbackSource.videoSession() }

    // Only ADS and VIDEO are accepted; any other content type throws while composing.
    val session = remember(state.contentType, sessionA, sessionB) {
        when (state.contentType) {
            ContentType.ADS -> sessionA
            ContentType.VIDEO -> sessionB
            else -> throw IllegalStateException("Unsupported content type ${state.contentType} for VideoScreen")
        }
    }

    VideoScreen(session, state, onPopBackStack)

}
