package info.allerel.player.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Navigates to the specified route if the current destination's route
 * does not already contain the route's name.
 */
fun NavHostController.navigateIfNotCurrent(route: NavRoute) {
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
 * Same as [navigateIfNotCurrent] but with a nav options builder lambda.
 */
fun NavHostController.navigateIfNotCurrentWithBuilder(
    route: NavRoute,
    builder: NavOptionsBuilder.() -> Unit,
) {
    val currentRoute = currentBackStackEntry?.destination?.route ?: ""
    if (!currentRoute.contains(route.name)) {
        navigate(route, builder)
    }
}

/**
 * A destination of the app graph or of the main screen's sections.
 */
typealias NavRoute = NavigationItem

/**
 * A sign-up step: the step's screen, unless it is already shown.
 */
fun NavHostController.navigateToStep(route: NavRoute) = navigateIfNotCurrent(route)

fun NavHostController.navigateToStepWithOptions(route: NavRoute, builder: NavOptionsBuilder.() -> Unit) =
    navigateIfNotCurrentWithBuilder(route, builder)
