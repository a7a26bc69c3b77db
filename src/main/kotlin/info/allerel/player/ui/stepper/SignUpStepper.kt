package info.allerel.player.ui.stepper

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.ui.components.RegTabBar

/**
 * The sign-up steps' progress bar with its back arrow (the kit's RegTabBar).
 */
@Composable
fun SignUpStepper(modifier: Modifier, currentStep: Int, onPopBackStack: () -> Unit) =
    RegTabBar(modifier, currentStep, onPopBackStack)
