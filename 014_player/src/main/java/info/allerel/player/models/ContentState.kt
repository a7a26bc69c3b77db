package info.allerel.player.models

/** The object's playback session state as the player screen reads it: the engine's [PlaybackState]. */
typealias ContentState = PlaybackState

/** One content type's entry in it, its playlist and its player's state: a [PlaybackUnit]. */
typealias ContentEntry = PlaybackUnit

/** The progress bar's state: the playing item's anchor, whether it can be seeked, user seeking. */
typealias Lyrics = ProgressState
