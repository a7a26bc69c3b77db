package info.allerel.player.ui.business_type.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Strings
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.typography.HeadingStyles
import info.allerel.player.theme.typography.TextStyles
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.business_type.state.BusinessTypeState
import info.allerel.player.ui.businesstype2.BusinessTypeEvent
import info.allerel.player.ui.business_type.state.events.SelectBusinessTypeEvent
import info.allerel.player.ui.components.ActionButton
import info.allerel.player.ui.components.ErrorMessage
import info.allerel.player.ui.components.ListDivider

/**
 * Single-column screen body: title, subtitle, optional error, scrolling list of business types,
 * then the continue button.
 */
@Composable
fun BusinessTypeContent(
    modifier: Modifier = Modifier,
    state: BusinessTypeState,
    eventHandler: EventHandler
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.size(32.dp))

        Text(
            text = Strings.titleSelectBusinessType,
            style = HeadingStyles.HeadingS,
            color = AppColors.content
        )

        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = Strings.subtitleSelectBusinessType,
            style = TextStyles.TextLarge,
            color = AppColors.content
        )

        // An empty error string means no error, so the message is left out entirely rather than
        // shown blank.
        if (state.error.isNotEmpty()) {
            ErrorMessage(modifier = Modifier.align(Alignment.Start), text = state.error)
        }

        // weight(1f) gives the list all the height left after the headings, error and button, so
        // the continue button stays pinned at the bottom and only the list scrolls. The overscroll
        // effect is turned off.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(vertical = 16.dp),
            overscrollEffect = null
        ) {
            buildTypeItems(state, eventHandler)
        }

        ActionButton(
            text = Strings.continueButtonText,
            onClick = {
                eventHandler.send(BusinessTypeEvent.ContinueClick)
            }
        )

        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * Build LazyColumn items for business type list
 * Each business type is displayed as a selectable item with dividers between items
 *
 * @param state The current BusinessTypeState containing business types list and selected type
 * @param eventHandler Event handler for user interactions
 */
private fun LazyListScope.buildTypeItems(
    state: BusinessTypeState,
    eventHandler: EventHandler
) {
    // Selection is matched by id, not by object identity. A null selectedType selects nothing, and
    // an empty list renders no items and no dividers.
    itemsIndexed(
        items = state.businessTypes
    ) { index, businessType ->
        BusinessTypeItem(
            businessType = businessType,
            isSelected = state.selectedType?.id == businessType.id,
            onSelect = { type ->
                eventHandler.send(SelectBusinessTypeEvent(type))
            }
        )

        // Don't add divider after the last item
        if (index != state.businessTypes.lastIndex) {
            ListDivider(
                modifier = Modifier.padding(horizontal = 10.dp)
            )
        }
    }
}
