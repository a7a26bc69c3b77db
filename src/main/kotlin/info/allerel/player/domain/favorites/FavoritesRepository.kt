package info.allerel.player.domain.favorites

import info.allerel.player.domain.progress.PlaybackReporter

/** The objects screen's name of the playback reports' sender. */
typealias FavoritesRepository = PlaybackReporter
