package info.allerel.player.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import info.allerel.player.WindowController
import info.allerel.player.WindowType
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.ui.ContentScreen
import info.allerel.player.ui.LicenseScreen
import info.allerel.player.ui.MusicPlaylistsScreen
import info.allerel.player.ui.MusicScreen
import info.allerel.player.ui.ObjectsScreen
import info.allerel.player.ui.OwnMusicPlaylistsViewModel
import info.allerel.player.ui.PhotoScreen
import info.allerel.player.ui.PlayerScreen
import info.allerel.player.ui.PlayerViewModel
import info.allerel.player.ui.PlaylistsViewModel
import info.allerel.player.ui.SettingsScreen
import info.allerel.player.ui.StockMusicViewModel
import info.allerel.player.ui.ThemeScreen
import info.allerel.player.ui.TracksScreen
import info.allerel.player.ui.VideoPlaylistsScreen
import info.allerel.player.ui.ads.AdsScreen
import info.allerel.player.ui.logs.LogsScreen
import info.allerel.player.ui.playlist.PlaylistDetailsScreen
import info.allerel.player.ui.schedule.ScheduleScreen
import kotlin.reflect.typeOf
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The main screen's sections: one destination for each [MainRouting] that has a screen, starting
 * at the player. The side bar and the bottom bar navigate it. Routes that leave the main screen:
 * the media screen opens the media window, log-out goes to [onLogOut]; the certificate is opened by
 * the licence screen itself.
 */
@Composable
fun playerContent(
    navController: NavHostController,
    playerViewModel: PlayerViewModel,
    onNavigate: (AppRouting) -> Unit,
    onLogOut: () -> Unit,
) {
    val windowController = koinInject<WindowController>()
    val navigate: (MainRouting) -> Unit = { route ->
        when (route) {
            is MainRouting.MediaScreen -> windowController.switchTo(WindowType.MEDIA)
            is MainRouting.Logout -> onLogOut()
            is MainRouting.Certificate -> Unit
            else -> navController.navigate(route)
        }
    }
    val popBackStack: () -> Unit = { navController.popBackStack() }
    // Remembered, like every value the graph's builder captures: a new one would give NavHost a new
    // graph, which starts again at the player.
    val playlistTypes = remember { mapOf(typeOf<PlaylistType>() to SerializableNavType(PlaylistType.serializer())) }

    NavHost(
        navController = navController,
        startDestination = MainRouting.Player,
    ) {
        composable<MainRouting.Player> { PlayerScreen(playerViewModel, navigate) }
        composable<MainRouting.Tracks> { TracksScreen(playerViewModel, popBackStack) }
        composable<MainRouting.Schedule> { entry ->
            ScheduleScreen(entry.toRoute<MainRouting.Schedule>().objectCode, popBackStack, navigate)
        }
        composable<MainRouting.Ads> {
            AdsScreen(onPopBackStack = popBackStack)
        }
        composable<MainRouting.PlayerPlaylistDetails>(
            typeMap = mapOf(typeOf<PlaylistInfo>() to SerializableNavType(PlaylistInfo.serializer())),
        ) { entry ->
            PlaylistDetailsScreen(
                playlistInfo = entry.toRoute<MainRouting.PlayerPlaylistDetails>().playlist,
                // the schedule's playlists are the configuration's own: nothing to assign there
                isAvailableChangedPlaylist = false,
                onPopBackStack = popBackStack,
            )
        }
        composable<MainRouting.Content> { ContentScreen(navigate) }
        composable<MainRouting.Music> { MusicScreen() }
        composable<MainRouting.Video> { VideoPlaylistsScreen() }
        composable<MainRouting.Photo> { PhotoScreen() }
        composable<MainRouting.MusicPlaylists>(typeMap = playlistTypes) { entry ->
            val route = entry.toRoute<MainRouting.MusicPlaylists>()
            // "Show all" of one music type: the view model of that type's playlists.
            val viewModel: PlaylistsViewModel = if (route.playlistType is PlaylistType.OwnMusic) {
                koinViewModel<OwnMusicPlaylistsViewModel>()
            } else {
                koinViewModel<StockMusicViewModel>()
            }
            MusicPlaylistsScreen(route.title, viewModel, popBackStack, navigate)
        }
        composable<MainRouting.PlaylistDetails>(typeMap = playlistTypes) { entry ->
            val route = entry.toRoute<MainRouting.PlaylistDetails>()
            PlaylistDetailsScreen(
                objectCode = route.objectCode,
                playlistId = route.playlistId,
                playlistType = route.playlistType,
                onPopBackStack = popBackStack,
            )
        }
        composable<MainRouting.Objects> { ObjectsScreen(onNavigate = navigate) }
        composable<MainRouting.License> { LicenseScreen() }
        composable<MainRouting.Settings> { SettingsScreen(onLogOut = onLogOut, onNavigate = navigate) }
        composable<MainRouting.Logs> { LogsScreen(onPopBackStack = popBackStack) }
        composable<MainRouting.Theme> { ThemeScreen(onPopBackStack = popBackStack) }
    }
}

/** The compact layout's name of the same sections. */
@Composable
fun handleNavigation(
    navController: NavHostController,
    playerViewModel: PlayerViewModel,
    onNavigate: (AppRouting) -> Unit,
    onLogOut: () -> Unit,
) = playerContent(navController, playerViewModel, onNavigate, onLogOut)
