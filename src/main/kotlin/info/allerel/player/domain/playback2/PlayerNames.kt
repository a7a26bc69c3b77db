package info.allerel.player.domain.playback2

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.Track

// The names the players call these by.

/** How long a photo stays on screen, in seconds. */
internal fun PlayerSettings.getDurationSeconds(): Int = photoDuration

internal fun Track.isDownload(): Boolean = isDownload

internal fun PlaybackController.getCurrentTrack(): Track? = currentTrack

/** Plays a track through to its end; a native player has no other way, so completeOnEnd changes nothing. */
internal fun NativePlayer.play(track: Track, volume: Float, completeOnEnd: Boolean) = play(track, volume, muted = false)
