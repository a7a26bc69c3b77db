package info.allerel.player.domain.tracking

import info.allerel.player.domain.progress.PlaybackReporter

/** The playback statistics, under the name the playback session takes them by. */
typealias QueueManager = PlaybackReporter
