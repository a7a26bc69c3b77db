package info.allerel.player.domain

/**
 * The settings, under the name the start chain and the windows read them by.
 */
typealias AppSettings = PlayerSettings
