package info.allerel.player.domain

/** The sign-up screens' name of the server API. */
typealias AuthRepository = PlayerRepository
