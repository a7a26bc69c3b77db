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
import info.allerel.player.theme.Colors
import info.allerel.player.ui.business_type.components.BusinessTypeExpandedLayout
import info.allerel.player.ui.businesstype.components.BusinessTypeCompactLayout
import info.allerel.player.ui.businesstype2.BusinessTypeEvent
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import org.koin.compose.viewmodel.koinViewModel
import info.allerel.player.theme.AppTheme

@Composable
fun BusinessTypeScreen(
    viewModel: BusinessTypeViewModel = koinViewModel(),
    onNavigate: (AppRouting) -> Unit,
) {
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so the request and the routing collection start once per entry into
    // composition, not on every state change. Leaving the screen cancels the collection.
    LaunchedEffect(Unit) {
        viewModel.onEvent(BusinessTypeEvent.RequestBusinessTypes)
        // collect never returns while the flow stays open, so the event is sent first; placed
        // after it, the request would not be sent.
        viewModel.navigationEvents.collect { onNavigate(it) }
    }

    Box(
        Modifier.fillMaxSize().background(AppTheme.colors.background).systemBarsPadding()
    ) {
        // Only Compact gets the compact layout; every other window size falls back to the expanded
        // one.
        if (WindowSizeProvider.current == WindowSize.Compact) {
            BusinessTypeCompactLayout(state, viewModel)
        } else {
            BusinessTypeExpandedLayout(state, viewModel)
        }
    }

    // Drawn after the Box so the indicator and error panel sit above either layout.
    FullScreenLoader(active = state.isLoading)
    MainDialog(data = state.dialogData, eventHandler = viewModel)
}
