package info.allerel.player.domain.controller

import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.PlayerEvent
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.models.ContentState
import info.allerel.player.models.ContentType
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One object's playback session as the player screen drives it: the engine's [Player], under the
 * names the screen calls its members by.
 */
typealias PlaybackController = Player

/** The object code the session plays for. */
val PlaybackController.code: String get() = getSessionId()

val PlaybackController.contentState: StateFlow<ContentState> get() = observeState()

fun PlaybackController.playbackUpdates(): StateFlow<ContentState> = observeState()

fun PlaybackController.events(): SharedFlow<PlayerEvent> = observeEvents()

/** Starts the session: the current period's content plays. */
fun PlaybackController.play() = startPlayback()

/** Plays this track of its playlist now. */
fun PlaybackController.play(track: Track) = addTrack(track)

fun PlaybackController.next(type: ContentType) = switchContentType(type)

fun PlaybackController.previous(type: ContentType) = clearContentType(type)

/** Moves the playing item of the type to this share (0..1) of its duration. */
fun PlaybackController.seek(position: Float, type: ContentType) = setVolumeFor(position, type)

/** Replaces the track (e.g. with its new like status) wherever the session holds it. */
fun PlaybackController.updateTrack(track: Track) = removeTrack(track)

/** Applies the current period anew (after the configuration was updated). */
fun PlaybackController.resume() = pause()

fun PlaybackController.dispatch(action: PlaybackAction) = when (action) {
    PlaybackAction.Close -> stopPlayback(StopReason.USER_ACTION)
}

/** What the player screen asks of the session besides its own members. */
sealed interface PlaybackAction {
    /** The user stops playback. */
    data object Close : PlaybackAction
}
