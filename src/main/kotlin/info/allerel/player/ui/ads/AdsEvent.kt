/*
 * Events the ads screen handles: start-up and switching to another tab.
 */
package info.allerel.player.ui.ads

import info.allerel.player.ui.UiEvent

sealed interface AdsEvent : UiEvent {
    data object Init : AdsEvent
    data class TabChanged(val tab: AdsTab) : AdsEvent
}
