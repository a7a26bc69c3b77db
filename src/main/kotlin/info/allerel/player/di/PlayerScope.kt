package info.allerel.player.di

/** The Koin scope of one object's session, under the name the scopes take it by. */
typealias PlayerScope = info.allerel.player.app.PlayerScope
