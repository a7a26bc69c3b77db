package info.allerel.player.ui.musicstyle

import androidx.compose.runtime.Composable
import info.allerel.player.ui.music_style.MusicStylesScreen
import info.allerel.player.ui.navigation.AppRouting

/**
 * The music-styles step of sign-up, as the app graph calls it.
 */
@Composable
fun MusicStyleScreen(onNavigate: (AppRouting) -> Unit) = MusicStylesScreen(onNavigate = onNavigate)
