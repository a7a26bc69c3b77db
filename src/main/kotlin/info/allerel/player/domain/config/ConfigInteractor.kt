package info.allerel.player.domain.config

import info.allerel.player.domain.scope.ScopeProvider

/** The objects view model factory's name of the objects' playback scopes. */
typealias ConfigInteractor = ScopeProvider
