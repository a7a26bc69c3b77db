package info.allerel.player.domain.manager

import info.allerel.player.domain.scope.ScopeProvider

/** The objects screen's name of the objects' playback scopes. */
typealias PlayerManager = ScopeProvider
