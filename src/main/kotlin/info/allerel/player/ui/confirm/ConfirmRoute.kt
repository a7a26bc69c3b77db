package info.allerel.player.ui.confirm

import androidx.compose.runtime.Composable
import info.allerel.player.ui.navigation.AppRouting

/**
 * The confirmation-code step of sign-up, as the app graph calls it.
 */
@Composable
fun ConfirmScreen(
    onBackClick: () -> Unit,
    onNavigate: (AppRouting) -> Unit,
) = info.allerel.player.ui.signup.ConfirmScreen(onPopBackStack = onBackClick, onNavigate = onNavigate)
