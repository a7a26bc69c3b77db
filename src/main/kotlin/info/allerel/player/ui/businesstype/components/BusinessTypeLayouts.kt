package info.allerel.player.ui.businesstype.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.business_type.components.BusinessTypeContent
import info.allerel.player.ui.businesstype2.BusinessTypeState

/*
 * The business-type step's layouts under the names its screen and compact layout call them by.
 */

@Composable
fun BusinessTypeExpandedLayout(state: BusinessTypeState, eventHandler: EventHandler) =
    info.allerel.player.ui.business_type.components.BusinessTypeExpandedLayout(state, eventHandler)

@Composable
fun BusinessTypeList(modifier: Modifier, state: BusinessTypeState, eventHandler: EventHandler) =
    BusinessTypeContent(modifier, state, eventHandler)
