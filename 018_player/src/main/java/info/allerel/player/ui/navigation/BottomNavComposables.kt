/*
 * Keeps the bottom-navigation graph's content lambda in one object, so it is built only once.
 */
package info.allerel.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import info.allerel.player.ui.SharedNavScreen

/**
 * Singleton holder for BottomNavGraph content lambdas.
 */
object BottomNavComposables {

    /**
     * Ignores the back-stack entry, so all destinations that use this lambda look the same.
     */
    val bottomNavItemContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SharedNavScreen()
    }
}
