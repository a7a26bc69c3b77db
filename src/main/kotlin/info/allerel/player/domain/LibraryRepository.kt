package info.allerel.player.domain

/** The track downloads ([PlaybackController]), under the name the playback session takes them by. */
typealias LibraryRepository = PlaybackController
