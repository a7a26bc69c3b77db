package info.allerel.player.ui.components

import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import info.allerel.player.AppInfo
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.PlayerEvent
import info.allerel.player.PlayerEventListener
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.navigation.MainRouting

import org.koin.compose.koinInject

@Composable
fun MainContentPane(
    modifier: Modifier = Modifier,
    isDemo: Boolean,
    navController: NavHostController,
    eventHandler: EventHandler,
    appInfo: AppInfo = koinInject(),
    analytics: PlayerEventListener = koinInject(),
) {
    // With no key, remember keeps the list picked on first composition, so a later change of
    // isDemo does not swap the menu.
    val menuItems by remember {
        mutableStateOf(if (isDemo) reducedMenu else fullMenu)
    }
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before the back stack has an entry, or when it has no route, Player is treated as current so
    // one item is still highlighted.
    val currentRoute = remember(backStackEntry) {
        backStackEntry?.destination?.route?.let { MainRouting.fromRoute(it) } ?: MainRouting.Player
    }
    // Report opening of the settings and objects screens
    LaunchedEffect(currentRoute) {
        // Keyed on currentRoute, so each event is logged once per arrival on the screen, not on
        // every recomposition.
        when (currentRoute) {
            is MainRouting.Settings -> analytics.onEvent(PlayerEvent.SCREEN_SETTINGS_CLICK, emptyList())
            is MainRouting.Objects -> analytics.onEvent(PlayerEvent.SCREEN_OBJECTS_CLICK, emptyList())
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
            Drawables.Image.logo,
        )
        // Paired with the weighted spacer below the list, this centres the menu between the logo
        // and the logout row.
        Spacer(modifier = Modifier.weight(1f))
        LazyColumn(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(menuItems) { item ->
                SideBarItemView(
                    iconDrawableId = item.icon,
                    labelStringId = item.label,
                    selected = item.routing == currentRoute,
                    onClick = {
                        navController.navigate(item.routing) {
                            // Tapping the item for the current screen reuses the top destination
                            // instead of pushing a duplicate.
                            launchSingleTop = true
                        }
                    },
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // Clip comes before clickable so the ripple keeps the rounded corners. The outer padding
        // sits outside that shape, and the inner padding insets the icon and text within the 48 dp
        // row.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(Dimens.Padding.small))
                .clickable { eventHandler.onEvent(MainScreenEvent.LogOutClick) }
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = Drawables.Icon.logOut,
                contentDescription = AppStrings.logOut,
                modifier = Modifier.size(24.dp),
                tint = Colors.Icon.primary,
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = AppStrings.logOut,
                color = Colors.Font.primary,
                style = Fonts.Label.small,
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * The program's logo at the top of the side pane.
 */
@Composable
fun AppLogo(modifier: Modifier, painter: Painter) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
    )
}
