package info.allerel.player.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * The app graph's slides: a new screen comes in from the end and the old one leaves towards the
 * start; going back slides the other way.
 */
fun navEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    enterFromStart()(scope)

fun navExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    exitToStart()(scope)

fun navPopEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    enterFromEnd()(scope)

fun navPopExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    exitToEnd()(scope)
