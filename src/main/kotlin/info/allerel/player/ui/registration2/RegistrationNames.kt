package info.allerel.player.ui.registration2

/** The registration screen's state, under the name its view model, layouts and reducers use. */
typealias PlayerState = RegistrationScreenState
