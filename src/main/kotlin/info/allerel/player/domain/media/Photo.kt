package info.allerel.player.domain.media

import info.allerel.player.domain.model.PhotoFile
import info.allerel.player.domain.playback.Player
import info.allerel.player.models.PlaybackState
import kotlinx.coroutines.flow.StateFlow

/** One object's playback session, as the media screen names it. */
typealias Photo = Player

fun Photo.stateFlow(): StateFlow<PlaybackState> = observeState()

/** The session's ads player. */
fun Photo.primaryFile(): PhotoFile = getAdsHandler()

/** The session's video player. */
fun Photo.secondaryFile(): PhotoFile = getVideoHandler()
