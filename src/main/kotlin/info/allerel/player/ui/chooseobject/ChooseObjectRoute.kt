package info.allerel.player.ui.chooseobject

import androidx.compose.runtime.Composable
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.navigation.AppRouting

/**
 * The object choice after sign-in, as the app graph calls it.
 */
@Composable
fun ChooseObjectScreen(
    playbackObjects: List<PlaybackObject>,
    onBackClick: () -> Unit,
    onNavigate: (AppRouting) -> Unit,
) = info.allerel.player.ui.choose_object.ChooseObjectScreen(
    playbackObjects,
    obBackPressed = onBackClick,
    onNavigate = onNavigate,
)
