package info.allerel.player.domain.playback2.engine

import info.allerel.player.domain.fade.VolumeTarget

/** A player whose volume a crossfade ramps, under the name the music player gives it. */
typealias EngineEvent = VolumeTarget
