package info.allerel.player.domain.profile

import info.allerel.player.domain.progress.PlaybackReporter

/**
 * The object's playback statistics; updating sends the ones stored for the object's code.
 */
typealias ProfileRepository = PlaybackReporter

suspend fun ProfileRepository.updateConfiguration(code: String) = flushReports(code)
