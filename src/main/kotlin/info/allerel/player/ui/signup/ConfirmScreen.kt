/*
 * Renders the sign-up confirmation step from SignUpViewModel state and picks a compact or expanded
 * layout by window size. Destinations from the view model's navigationEvents flow are passed on to
 * onNavigate. The back callback is handed straight to whichever layout is shown. Loading and
 * dialog panels are drawn from the same state.
 */
package info.allerel.player.ui.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.ErrorPanel
import info.allerel.player.ui.components.LoadingIndicator
import info.allerel.player.ui.confirm.layout.ConfirmCompact
import info.allerel.player.ui.confirm.layout.ConfirmExpanded
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeHelper
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ConfirmScreen(viewModel: SignUpViewModel = koinViewModel(),
                  onPopBackStack: () -> Unit,
                  onNavigate: (AppRouting) -> Unit) {
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Recompositions do not restart it.
    LaunchedEffect(Unit) {
        viewModel.navigationEvents.collect {
            onNavigate(it)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Every size other than Compact gets the expanded layout.
        when (WindowSizeHelper.current) {
            WindowSize.Compact -> {
                ConfirmCompact(state, viewModel, onPopBackStack)
            }

            else -> {
                ConfirmExpanded(state, viewModel, onPopBackStack)
            }
        }
    }

    // Emitted outside the Box, so its centering and system-bar padding do not apply to these two
    // panels.
    LoadingIndicator(state.isLoading)
    ErrorPanel(state.dialogData, viewModel)
}
