/*
 * Keeps the side-bar graph's four content lambdas in one object, so each is built only once. Each
 * lambda maps to a single screen composable and ignores its back-stack entry and animation scope.
 */
package info.allerel.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import info.allerel.player.ui.SharedNavScreen
import info.allerel.player.ui.SideBarBottomScreen
import info.allerel.player.ui.SideBarMiddleScreen
import info.allerel.player.ui.SideBarTopScreen

/**
 * Singleton holder for SideBarGraph content lambdas.
 */
object SideBarGraphComposables {

    val sideBarTopLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SideBarTopScreen()
    }

    val sideBarMiddleLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SideBarMiddleScreen()
    }

    val sideBarBottomLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SideBarBottomScreen()
    }

    /**
     * The footer shows SharedNavScreen, the same screen the bottom-navigation lambda shows.
     */
    val sideBarFooterLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SharedNavScreen()
    }
}
