package info.allerel.player.domain

/*
 * The account screens' names of the settings store and the server API.
 */

typealias ConnectionPrefs = PlayerSettings

typealias PlaybackService = PlayerRepository
