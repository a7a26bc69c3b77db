package info.allerel.player.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.navigation.NavHostController
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.navigation.MainRouting
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * The main screen's parts under the names it calls them by: the side pane is the side bar, the
 * drawer the bottom bar, the panel the dialog, the status bar the full-screen loader.
 */
@Composable
fun MainContentPane(
    modifier: Modifier = Modifier,
    isDemo: Boolean,
    navController: NavHostController,
    eventHandler: EventHandler,
) = SideBar(modifier = modifier, isDemo = isDemo, navController = navController, eventHandler = eventHandler)

@Composable
fun MainDrawer(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    isDemo: Boolean,
) = BottomBar(modifier = modifier, navController = navController, isDemo = isDemo)

@Composable
fun PlayerPanel(dialog: MainDialogData?, eventHandler: EventHandler) = MainDialog(dialog, eventHandler)

@Composable
fun PopUpDialog(data: PopUpData, onClick: () -> Unit) = PopUp(data, onClick)

@Composable
fun StatusBar(isLoading: Boolean) = FullScreenLoader(isLoading)

@Composable
fun SideBarItem(item: SideBarDestination, selected: Boolean, onClick: () -> Unit) =
    SideBarItemView(iconDrawableId = item.icon, labelStringId = item.label, selected = selected, onClick = onClick)

@Composable
fun BottomBarItem(
    icon: DrawableResource,
    label: StringResource,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = BottomBarItemView(modifier, icon, label, selected, onClick)

/** Where a side-bar item leads. */
val SideBarDestination.route: MainRouting
    get() = routing

/** The program's logo at the top of the side pane. */
@Composable
fun AppLogo(modifier: Modifier, painter: Painter) {
    Image(painter = painter, contentDescription = null, modifier = modifier)
}
