/*
 * Draws a selector showing the current name and, on click, a menu listing every item by
 * nameProvider with dividers between them. The selector's measured width is stored in state and
 * fed to the menu so both line up. Picking an item closes the menu and then reports that item
 * through onItemClick.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import info.allerel.player.Dimens.Padding
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun <T> DropdownList(
    modifier: Modifier = Modifier,
    list: List<T>,
    selectedName: String,
    nameProvider: (T) -> String,
    onItemClick: (T) -> Unit
) {
    // Open state of the menu: set true by a selector click, false on dismiss or after an item is
    // picked.
    val mExpanded = remember { mutableStateOf(false) }

    // Starts at 0.dp and only gets the selector's width once layout has run; the menu reads it for
    // its own width.
    val mTextFieldSize = remember { mutableStateOf(0.dp) }

    // Converts the measured pixel width to dp, e.g. 300 px at density 2 gives 150.dp.
    val density = LocalDensity.current

    // The menu takes the measured width of the selector
    DropdownSelector(
        modifier.onGloballyPositioned { coordinates ->
            mTextFieldSize.value = with(density) { coordinates.size.width.toDp() }
        },
        selectedName
    ) {
        // Only opens the menu; closing happens in onDismissRequest or an item's onClick.
        mExpanded.value = true
    }

    Box {

        DropdownMenu(

            modifier = Modifier.width(mTextFieldSize.value),
            expanded = mExpanded.value,
            onDismissRequest = { mExpanded.value = false },
            containerColor = Colors.Background.popup,
            shape = RoundedCornerShape(Padding.medium),
            border = BorderStroke(1.dp, Colors.Border.secondary)
        ) {
            // An empty list yields an open menu with no items.
            list.forEachIndexed { index, item ->
                DropdownMenuItem(
                    colors = MenuDefaults.itemColors().copy(
                        textColor = Colors.Font.primary
                    ),
                    text = {
                        Text(
                            text = nameProvider(item),
                            fontFamily = Fonts.robotoRegular()
                        )
                    },
                    onClick = {
                        mExpanded.value = false
                        onItemClick(item)
                    },
                    enabled = true
                )

                // Dividers go only between items: with three items lastIndex is 2, so dividers
                // follow indices 0 and 1.
                if(index < list.lastIndex) {
                    ListDivider()
                }
            }
        }
    }
}
