package info.allerel.player.domain.events

/** The session's player events under the package the settings view model reads them from. */
typealias PlayerEvent = info.allerel.player.domain.playback.PlayerEvent
