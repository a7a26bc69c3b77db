package info.allerel.player.mpv

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.PlaybackModel

// The settings the mpv engine reads, by the names it reads them by.
internal fun PlayerSettings.audioDevice(): String? = audioOutputId

internal fun PlayerSettings.fallback(): Boolean = switchToDefaultIfUnavailable

internal fun PlayerSettings.isEqualizerEnabled(): Boolean = equalizerEnabled

internal fun PlayerSettings.getEqualizerPreset(): AppEqualizerPreset = equalizerPreset

// The equalizer takes a player's handle when it opens and lets it go when it closes.
internal fun <P> PlaybackModel<P>.open(player: P) = attach(player)

internal fun <P> PlaybackModel<P>.close(player: P) = detach(player)

/** What a player hands the frame renderer: the surface the frames go to. */
typealias MpvEvent = FrameSurface

/** The renderer of one player's frames. */
typealias MpvFrame = FrameRenderer
