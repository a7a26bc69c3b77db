package info.allerel.player.ui.signupsuccess

import androidx.compose.runtime.Composable

/**
 * The last step of sign-up, as the app graph calls it.
 */
@Composable
fun SignUpSuccessScreen(onNext: () -> Unit) = info.allerel.player.ui.success.SignUpSuccessScreen(onNext = onNext)
