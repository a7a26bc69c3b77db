/*
 * Shows the business type screen: it reads the view model's state, asks for business types once
 * when first composed, and passes each routing value the view model emits to onNavigate. It shows
 * a compact or expanded layout depending on the window size, and shows a loading indicator and an
 * error panel driven by the same state.
 */
package info.allerel.player.ui.businesstype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.businesstype.components.BusinessTypeCompactLayout
import info.allerel.player.ui.businesstype.components.BusinessTypeExpandedLayout
import info.allerel.player.ui.businesstype2.BusinessTypeEvent
import info.allerel.player.ui.common.ErrorPanel
import info.allerel.player.ui.common.LoadingIndicator
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeHelper
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BusinessTypeScreen(
    viewModel: BusinessTypeViewModel = koinViewModel(),
    onNavigate: (AppRouting) -> Unit,
) {
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so the effect does not restart on recomposition. The request is sent before
    // collect because collect suspends this coroutine until the routing flow ends.
    LaunchedEffect(Unit) {
        viewModel.onEvent(BusinessTypeEvent.RequestBusinessTypes)
        viewModel.routing.collect { onNavigate(it) }
    }

    Box(
        Modifier.fillMaxSize().background(AppTheme.colors.background).systemBarsPadding()
    ) {
        // Only the Compact size gets the compact layout; every other size falls through to the
        // expanded one.
        if (WindowSizeHelper.LocalWindowSize.current == WindowSize.Compact) {
            BusinessTypeCompactLayout(state, viewModel)
        } else {
            BusinessTypeExpandedLayout(state, viewModel)
        }
    }

    // Both are emitted as siblings after the Box rather than inside it, and they react only to the
    // isLoading and dialogData fields of the state.
    LoadingIndicator(isVisible = state.isLoading)
    ErrorPanel(dialogData = state.dialogData, viewModel = viewModel)
}
