package info.allerel.player

/** The base of the player screen's state. */
typealias PlayerState = UiState
