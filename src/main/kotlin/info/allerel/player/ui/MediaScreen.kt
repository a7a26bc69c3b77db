/*
 * Shows the content for the current playback state, choosing a video or photo view by content type
 * over a full-size background. The view model's state flow drives rendering. When that state
 * reports idle, the screen sends PopBackStack to the view model. A second effect collects the view
 * model's navigation events and calls onPopBackStack only for AppRouting.MainScreen. Back actions
 * from the child views also go through the view model instead of calling onPopBackStack directly.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import info.allerel.player.models.ContentType
import info.allerel.player.theme.Colors
import info.allerel.player.ui.navigation.AppRouting
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MediaScreen(
    viewModel: MediaScreenViewModel = koinViewModel(),
    windowHandle: Long = 0L,
    onPopBackStack: () -> Unit,
) {
    val state by viewModel.state.collectAsState()

    // Keyed on both fields, so the idle check runs again after each playback update or
    // content-type change.
    LaunchedEffect(state.playbackStateReceived, state.contentType) {
        if (state.isIdleState()) {
            viewModel.onEvent(NavigationEvent.PopBackStack)
        }
    }

    // Keyed on Unit, so collection starts once and lasts while the screen is composed; other
    // routes are ignored.
    LaunchedEffect(Unit) {
        viewModel.navigationEvents.collect { routing ->
            when (routing) {
                is AppRouting.MainScreen -> onPopBackStack()
                else -> Unit
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary),
    ) {
        // Any other content type leaves the box empty.
        when (state.contentType) {
            ContentType.VIDEO,
            ContentType.ADS,
                -> VideoScreenNative(
                state = state,
                windowHandle = windowHandle,
                onPopBackStack = { viewModel.onEvent(NavigationEvent.PopBackStack) },
            )

            ContentType.PHOTO -> photoScreenNative(
                state = state,
                onPopBackStack = { viewModel.onEvent(NavigationEvent.PopBackStack) },
            )

            else -> Unit
        }
    }
}

/** The photo screen (PhotoScreenNative) under the name MediaScreen calls it by. */
@Composable
internal fun photoScreenNative(state: MediaScreenState, onPopBackStack: () -> Unit) =
    PhotoScreenNative(state, onPopBackStack)
