package info.allerel.player.domain.registry

import info.allerel.player.domain.scope.ScopeProvider

/** The objects' sessions, under the name the settings view model opens the chosen one's by. */
typealias PlaylistRepository = ScopeProvider
