package info.allerel.player.domain.routing

import info.allerel.player.domain.scope.ScopeProvider

/**
 * Finds the object's playback session by the object's code.
 */
typealias RouteResolver = ScopeProvider
