package info.allerel.player.domain.player

import info.allerel.player.domain.playback.Player

/** The objects screen's name of an object's player. */
typealias PlayerInstance = Player
