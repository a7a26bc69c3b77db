package info.allerel.player.domain

/*
 * The objects screen's names of the settings store and the server API.
 */

typealias SessionStore = PlayerSettings

typealias PlaybackRepository = PlayerRepository
