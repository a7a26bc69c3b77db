/*
 * Shows the media view: it collects the view model's state, picks a video or photo screen by
 * content type, and routes each back request to the view model as a PopBackStack event. A separate
 * effect listens to routing and calls onPopBackStack only when the route is MainScreen.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import info.allerel.player.models.ContentType
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.navigation.AppRouting
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MediaScreen(viewModel: ContentViewModel = koinViewModel(), windowHandle: Long = 0L, onPopBackStack: () -> Unit) {
    val state by viewModel.observeState().collectAsState()
    // Starts false so an empty first state does not pop; it becomes true after any non-null
    // content type.
    val prevContentTypeNull = remember { mutableStateOf(false) }

    // Once some content has been shown, pop back as soon as the content is cleared.
    LaunchedEffect(state.contentType) {
        if (state.contentType != null) {
            prevContentTypeNull.value = true
        } else if (prevContentTypeNull.value && state.contentType == null) {
            viewModel.onEvent(NavigationEvent.PopBackStack)
        }
    }
    // Keyed on Unit, so collection starts once and lasts while the screen stays composed.
    LaunchedEffect(Unit) {
        viewModel.observeRouting().collect {
            when (it) {
                is AppRouting.MainScreen -> onPopBackStack()
                else -> {}
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(AppTheme.Colors.background)) {
        when (state.contentType) {
            // ADS reuse the video screen; null or other types leave the box empty.
            ContentType.VIDEO, ContentType.ADS -> VideoScreen(state, windowHandle, { viewModel.onEvent(NavigationEvent.PopBackStack) })
            ContentType.PHOTO -> PhotoScreen(state) { viewModel.onEvent(NavigationEvent.PopBackStack) }
            else -> {}
        }
    }
}
