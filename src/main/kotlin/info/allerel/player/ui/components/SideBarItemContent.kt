/*
 * Composable item renderer that draws the side bar entry at a given index. It marks the entry
 * selected when its routing equals the current routing and gives it a SideBarItemAction as the
 * click handler.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import info.allerel.player.ui.navigation.MainRouting

class SideBarItemContent(private val items: List<SideBarDestination>, private val routing: MainRouting, private val navigator: NavHostController) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemContent: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or the lookup throws.
        val item = this@SideBarItemContent.items[index]
        SideBarItemView(
            iconDrawableId = item.icon,
            labelStringId = item.label,
            selected = this@SideBarItemContent.routing == item.routing,
            onClick = remember(this@SideBarItemContent.routing, item, this@SideBarItemContent.navigator) {
                // Built only when routing, item or navigator changes; other recompositions reuse
                // the remembered action.
                SideBarItemAction(this@SideBarItemContent.routing, item, this@SideBarItemContent.navigator)
            }
        )
    }
}
