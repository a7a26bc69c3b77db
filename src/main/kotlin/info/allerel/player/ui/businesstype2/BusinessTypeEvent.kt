/*
 * Declares the three UiEvent cases for the business-type step: picking a type, continuing, and
 * asking for the type list.
 */
package info.allerel.player.ui.businesstype2

import info.allerel.player.models.BusinessType
import info.allerel.player.ui.UiEvent

sealed interface BusinessTypeEvent : UiEvent {
    data class BusinessTypeClick(val type: BusinessType) : BusinessTypeEvent
    data object ContinueClick : BusinessTypeEvent
    data object RequestBusinessTypes : BusinessTypeEvent
}
