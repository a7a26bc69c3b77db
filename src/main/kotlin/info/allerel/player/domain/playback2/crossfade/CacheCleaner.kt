package info.allerel.player.domain.playback2.crossfade

import info.allerel.player.domain.fade.FadeController

/** The crossfade between two music tracks, under the name the music player takes it by. */
typealias CacheCleaner = FadeController
