package info.allerel.player.domain.repository

import info.allerel.player.domain.scope.ScopeProvider

/** The objects' sessions, under the name the settings screen's module resolves them by. */
typealias PlaylistRepository = ScopeProvider
