/*
 * Draws a bottom navigation bar: a 1 dp divider above a row of menu items whose selection follows
 * the navigation back stack. The current route is read as state and mapped to a MainRouting value.
 * That value drives item highlighting, analytics logging and what each click does. Clicks either
 * switch tabs through the NavHostController or, on the already selected Player item, pop back to
 * Player.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import info.allerel.player.Analytics
import info.allerel.player.AppActions
import info.allerel.player.logAction
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.ui.navigation.MainRouting

import org.koin.compose.koinInject

@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    isDemo: Boolean,
    analytics: Analytics = koinInject()
) {
    // isDemo is read only on the first composition; remember keeps the chosen list across
    // recompositions.
    val menuList = remember { if (isDemo) SideBarMenus.getCompactMenu() else SideBarMenus.getMainMenu() }

    // Текущий backStackEntry как состояние
    val current by navController.currentBackStackEntryAsState()

    // Вытаскиваем текущий route и типизируем как MainRouting (по умолчанию Player)
    val currentRouting: MainRouting = remember(current) {
        val currentRoute = current?.destination?.route
        // A missing back-stack entry, or a route that fromRoute maps to null, falls back to
        // Player.
        currentRoute?.let { MainRouting.fromRoute(it) } ?: MainRouting.Player
    }

    // вызов аналитики (LaunchedEffect перезапускается при смене currentRouting)
    LaunchedEffect(currentRouting) {
        // Only Settings and Objects are logged. The effect is keyed on currentRouting, so it logs
        // again only when the route actually changes.
        when (currentRouting) {
            is MainRouting.Settings -> analytics.logAction(AppActions.OPEN_SETTINGS)
            is MainRouting.Objects  -> analytics.logAction(AppActions.OPEN_OBJECTS)
            else -> {}
        }
    }

    Column {
        // разделитель над панелью
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.divider)
        )
        Row {
            // Each item gets the caller's modifier plus weight(1f), so the items split the row
            // width equally.
            menuList.forEach { item ->
                BottomBarItem(
                    icon = item.icon,
                    label = item.label,
                    selected = currentRouting == item.routing,
                    onClick = {
                        when {
                            currentRouting != item.routing -> {
                                // Popping to the start destination with saveState keeps tabs from
                                // piling up. restoreState brings back a tab's saved stack, and
                                // launchSingleTop avoids duplicate copies.
                                navController.navigate(item.routing) {
                                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            }
                            // Tapping an already selected item other than Player matches no branch
                            // and does nothing.
                            item.routing == MainRouting.Player -> {
                                // при повторном нажатии на Player - вернуть пользователя на главный экран плеера
                                navController.popBackStack(
                                    MainRouting.Player,
                                    false
                                )
                            }
                        }
                    },
                    modifier = modifier.weight(1f),
                )
            }
        }
    }
}
