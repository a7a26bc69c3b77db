package info.allerel.player.domain.routing

import info.allerel.player.domain.progress.PlaybackReporter

/** The objects view model factory's name of the playback reports' sender. */
typealias RoutingInteractor = PlaybackReporter
