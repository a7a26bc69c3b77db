package info.allerel.player.domain

/** The content screens' view of the settings store: the chosen object is the session. */
typealias SessionManager = PlayerSettings
