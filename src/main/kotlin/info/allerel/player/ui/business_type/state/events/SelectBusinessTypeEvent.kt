package info.allerel.player.ui.business_type.state.events

import info.allerel.player.ui.businesstype2.BusinessTypeEvent

/** A business type was tapped. */
typealias SelectBusinessTypeEvent = BusinessTypeEvent.BusinessTypeClick
