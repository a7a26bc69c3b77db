package info.allerel.player.domain.library

import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.scope.ScopeProvider

/**
 * The objects' playback sessions, as the account screen names them: an object's download (its
 * player) by the object's code.
 */
typealias StartupStep = ScopeProvider

fun StartupStep.getDownload(code: String): Player = resolve(code)

fun StartupStep.findDownload(code: String): Player? = resolve(code)
