package info.allerel.player.domain.photo

import info.allerel.player.domain.scope.ScopeProvider

/** The playback sessions, one per object code (see domain.repository.PhotoRepository). */
typealias PhotoRepository = ScopeProvider
