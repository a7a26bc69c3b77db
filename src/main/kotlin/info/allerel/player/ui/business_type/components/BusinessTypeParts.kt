/*
 * Gives the business-type list shorter names for the things it uses. error and selectedType read
 * the state's errorMsg and selectedBusinessType, send forwards to the handler's onEvent, and
 * BusinessTypeItem draws one BusinessTypeCard whose click hands back the tapped type.
 */
package info.allerel.player.ui.business_type.components

import androidx.compose.runtime.Composable
import info.allerel.player.models.BusinessType
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.business_type.state.BusinessTypeState
import info.allerel.player.ui.businesstype.components.BusinessTypeCard

/*
 * The business-type list's names of its state's fields, its handler's call and its row.
 */

internal val BusinessTypeState.error: String get() = errorMsg

internal val BusinessTypeState.selectedType: BusinessType? get() = selectedBusinessType

internal fun EventHandler.send(event: UiEvent) = onEvent(event)

@Composable
fun BusinessTypeItem(businessType: BusinessType, isSelected: Boolean, onSelect: (BusinessType) -> Unit) =
    BusinessTypeCard(type = businessType, isSelected = isSelected, onClick = onSelect)
