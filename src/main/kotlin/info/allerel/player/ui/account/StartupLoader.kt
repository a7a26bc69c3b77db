package info.allerel.player.ui.account

import info.allerel.player.domain.PlayerController

/**
 * Reports the program's version to the server when the account screen opens.
 */
typealias StartupLoader = PlayerController

suspend fun StartupLoader.load() = sendAppVersion()
