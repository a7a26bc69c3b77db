/*
 * Draws the app's side navigation column: a logo on top, a list of menu entries centred between
 * two flexible spacers, and a logout row at the bottom. The highlighted entry comes from the
 * navigation controller's current back-stack route, and that same route triggers analytics events
 * for two screens. Tapping an entry navigates through the controller, while logout is passed to
 * the event handler as a screen event.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import info.allerel.player.Analytics
import info.allerel.player.AnalyticsEvent
import info.allerel.player.ApplicationInfo
import info.allerel.player.Dimens
import info.allerel.player.Icons
import info.allerel.player.Strings
import info.allerel.player.logEvent
import info.allerel.player.logo
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.invoke
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.navigation.MainRouting

import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

@Composable
fun SideBar(
    modifier: Modifier = Modifier,
    isDemo: Boolean,
    navController: NavHostController,
    eventHandler: EventHandler,
    appInfo: ApplicationInfo = koinInject(),
    analytics: Analytics = koinInject(),
) {
    // The remember call has no key, so the list picked on first composition stays in place even if
    // isDemo later changes.
    val menuItems by remember {
        mutableStateOf(if (isDemo) demoSideBarItems else sideBarItems)
    }
    // Reading the back stack as state makes the bar recompose after every navigation, which keeps
    // the highlight current.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // When there is no back-stack entry or its destination has no route, Player counts as current,
    // so its item is highlighted at startup.
    val currentRoute = remember(backStackEntry) {
        backStackEntry?.destination?.route?.let { MainRouting.fromRoute(it) } ?: MainRouting.Player
    }
    // Report opening of the settings and objects screens
    LaunchedEffect(currentRoute) {
        // The effect restarts whenever currentRoute changes, so each arrival at Settings or
        // Objects logs one event, and leaving and returning logs again.
        when (currentRoute) {
            is MainRouting.Settings -> analytics.logEvent(AnalyticsEvent.SETTINGS_OPEN)
            is MainRouting.Objects -> analytics.logEvent(AnalyticsEvent.OBJECTS_OPEN)
            else -> {}
        }
    }
    Column(
        modifier = modifier,
    ) {
        AppLogo(
            Modifier
                .height(76.dp)
                .padding(16.dp),
            appInfo.logo,
        )
        // This spacer and the one after the list share the leftover height equally, which centres
        // the menu vertically.
        Spacer(modifier = Modifier.weight(1f))
        LazyColumn(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(menuItems) { item ->
                SideBarItem(
                    item = item,
                    selected = item.route == currentRoute,
                    onClick = {
                        navController.navigate(item.route) {
                            // This stops a tap on the entry already on top from pushing a
                            // duplicate copy of it.
                            launchSingleTop = true
                        }
                    },
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // The outer padding sits outside the click area, the clip comes before clickable so the
        // ripple keeps the rounded shape, and the inner padding sits inside the 48dp target.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(Dimens.Padding.small))
                .clickable { eventHandler(MainScreenEvent.LogOutClick) }
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = Icons.Common.logout,
                contentDescription = Strings.logout,
                modifier = Modifier.size(24.dp),
                tint = IconColors.primary,
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = Strings.logout,
                color = TextColors.primary,
                style = AppTypography.label,
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
    }
}
