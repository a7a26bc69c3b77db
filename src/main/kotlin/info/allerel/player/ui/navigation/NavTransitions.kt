package info.allerel.player.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * Provides an enter transition that slides content into view towards the start edge.
 *
 * Inputs/outputs: takes no parameters and returns a transition lambda; has no side effects.
 */
fun enterFromStart(): (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) =
    {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Start,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )
    }

/**
 * Provides an enter transition that slides content into view towards the end edge.
 *
 * Inputs/outputs: takes no parameters and returns a transition lambda; has no side effects.
 */
fun enterFromEnd(): (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) =
    {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.End,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )
    }

/**
 * Provides an exit transition that slides content out toward the start edge.
 *
 * Inputs/outputs: takes no parameters and returns a transition lambda; has no side effects.
 */
fun exitToStart(): (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) =
    {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Start,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )
    }

/**
 * Provides an exit transition that slides content out toward the end edge.
 *
 * Inputs/outputs: takes no parameters and returns a transition lambda; has no side effects.
 */
fun exitToEnd(): (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) =
    {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.End,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )
    }
