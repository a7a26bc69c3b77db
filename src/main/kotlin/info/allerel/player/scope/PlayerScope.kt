package info.allerel.player.scope

/** The Koin scope of one object's session, under the name the schedule module takes it by. */
typealias PlayerScope = info.allerel.player.app.PlayerScope
