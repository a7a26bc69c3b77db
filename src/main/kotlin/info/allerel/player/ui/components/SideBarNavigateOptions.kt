/*
 * Navigation options for side bar jumps: pop to the graph's start destination while saving popped
 * state, reuse a top copy, and restore the target's saved state.
 */
package info.allerel.player.ui.components

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class SideBarNavigateOptions(private val navigator: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(navigator.graph.startDestinationId) {
            saveState = true
        }
        options.launchSingleTop = true
        options.restoreState = true
    }
}
