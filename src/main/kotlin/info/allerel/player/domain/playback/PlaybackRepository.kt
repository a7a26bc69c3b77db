package info.allerel.player.domain.playback

import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track

/** The playback sessions, one per object code, as the photo window names them. */
typealias PlaybackRepository = ScopeProvider

fun PlaybackRepository.playbackFor(code: String): Player = resolve(code)

/** The session's photo slideshow (QueuePlayer). */
fun Player.session(): PlaybackController = getPhotoHandler()

/** The photo (or track) being shown. */
val PlayerState.media: Track get() = track
