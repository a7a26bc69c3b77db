/*
 * Click action for one side bar item, built from the current routing, the item and the navigation
 * controller.
 */
package info.allerel.player.ui.components

import androidx.navigation.NavHostController

import info.allerel.player.ui.navigation.MainRouting

class SideBarItemAction(private val routing: MainRouting, private val destination: SideBarDestination, private val navigator: NavHostController) : () -> Unit {
    override fun invoke() {
        if (routing != destination.routing) {
            navigator.navigate(destination.routing, SideBarNavigateOptions(navigator))
        } else if (destination.routing == MainRouting.Player) {
            // With inclusive = false, Player itself stays and only screens above it are removed;
            // reselecting any other current item does nothing.
            navigator.popBackStack(MainRouting.Player, inclusive = false)
        }
    }
}
