package info.allerel.player.domain.sessions

import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.StateFlow

/** The playback sessions, one per object code, as the photo view names them. */
typealias PlaybackSessionsFactory = ScopeProvider

fun PlaybackSessionsFactory.create(code: String): Player = resolve(code)

/** The session's photo slideshow (QueuePlayer). */
fun Player.photoPlayer(): PlaybackController = getPhotoHandler()

fun PlaybackController.state(): StateFlow<PlayerState> = playbackState

/** The photo (or track) being shown. */
fun PlayerState.media(): Track = track
