/*
 * Shows the sign-up success screen, setting the pending sign-up flag to false and picking a layout
 * by window size.
 */
package info.allerel.player.ui.success

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.ui.success.components.CompactSignUp
import info.allerel.player.ui.success.components.ExpandedSignUp
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeHelper
import org.koin.compose.koinInject

@Composable
fun SignUpSuccessScreen(
    preference: PlayerRepository = koinInject(),
    onNext: () -> Unit
) {
    // The Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        preference.setSignUpPending(false)
    }
    // Every size other than Compact takes the expanded layout.
    when (WindowSizeHelper.windowSize) {
        WindowSize.Compact -> CompactSignUp(preference, onNext)
        else -> ExpandedSignUp(preference, onNext)
    }
}
