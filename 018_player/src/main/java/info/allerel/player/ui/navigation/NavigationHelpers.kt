package info.allerel.player.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Navigates to the specified route if the current destination's route
 * does not already contain the route's name.
 */
fun NavHostController.navigateToStep(route: NavigationItem) {
    // A null back stack entry or route becomes an empty string, which contains no non-empty name,
    // so navigation proceeds.
    val currentRoute = currentBackStackEntry?.destination?.route ?: ""
    // A substring match, not equality: any current route whose text includes route.name also
    // blocks navigation.
    if (!currentRoute.contains(route.name)) {
        navigate(route)
    }
}

/**
 * Same as [navigateToStep] but with a nav options builder lambda.
 */
fun NavHostController.navigateToStepWithOptions(
    route: NavigationItem,
    builder: NavOptionsBuilder.() -> Unit,
) {
    val currentRoute = currentBackStackEntry?.destination?.route ?: ""
    if (!currentRoute.contains(route.name)) {
        navigate(route, builder)
    }
}
