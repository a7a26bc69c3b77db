/*
 * Resolves the photo playlists view model through Koin and shows it in the shared expanded media
 * screen.
 */
package info.allerel.player.ui

import androidx.compose.runtime.Composable
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PhotoScreen() {
    val viewModel: PhotoPlaylistsViewModel = koinViewModel<PhotoPlaylistsViewModel>()
    ExpandedMediaScreen(viewModel)
}
