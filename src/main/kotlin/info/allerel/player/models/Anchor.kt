package info.allerel.player.models

/** Where the playing track stood when, under the name the players give it. */
typealias Anchor = PlaybackAnchor

/** One content type's player state, under the name the players give it. */
typealias PlayerState2 = PlayerState
