/*
 * Declares the contract of a playback session. Callers read the current snapshot through a
 * StateFlow and one-off notices through a SharedFlow, then drive playback, tracks,
 * per-content-type volume, previews and the audio output with commands.
 */
package info.allerel.player.domain.playback

import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackState
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface Player {
    // The session's snapshot
    typealias PlayerState = PlaybackState

    fun getSessionId(): String
    /**
     * A StateFlow always holds a current value and gives it to each new collector at once, unlike
     * the SharedFlow of events.
     */
    fun observeState(): StateFlow<PlayerState>
    fun observeEvents(): SharedFlow<PlayerEvent>
    fun getAdsHandler(): PlaybackController
    fun getVideoHandler(): PlaybackController
    fun getPhotoHandler(): PlaybackController

    fun pause()
    fun startPlayback()
    fun stopPlayback(reason: StopReason)
    fun restartPlayback(reason: StopReason)
    fun addTrack(track: Track)
    fun switchContentType(contentType: ContentType)
    fun clearContentType(contentType: ContentType)
    fun setVolumeFor(volume: Float, contentType: ContentType)
    fun removeTrack(track: Track)
    fun previewTrack(track: Track)
    fun stopPreview()
    fun getQueue(): List<AudioOutput>
    fun selectAudioOutput(audioOutput: AudioOutput)
    fun stopPlaybackAll()
    /**
     * Being suspend, release can only be called from a coroutine or another suspend function.
     */
    suspend fun release()
}

/** The session, under the name the scopes take it by. */
typealias PlaybackController = Player
