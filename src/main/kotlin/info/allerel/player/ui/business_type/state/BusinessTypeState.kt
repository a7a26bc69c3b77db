package info.allerel.player.ui.business_type.state

/** The business-type list's name of the sign-up step's state. */
typealias BusinessTypeState = info.allerel.player.ui.businesstype2.BusinessTypeState
