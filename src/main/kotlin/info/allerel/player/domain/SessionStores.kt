package info.allerel.player.domain

/** The server, under the name the statistics sender sends the reports by. */
typealias ConfigRepository = PlayerRepository
