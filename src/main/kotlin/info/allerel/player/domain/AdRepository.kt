package info.allerel.player.domain

/** The object's stored configuration as the player and ads screens read and update it. */
typealias AdRepository = LocalConfigStore
