package info.allerel.player.ui.success.components

import androidx.compose.runtime.Composable
import info.allerel.player.domain.PlayerRepository

/*
 * The success step's layouts under the names its screen calls them by.
 */

@Composable
fun CompactSignUp(preference: PlayerRepository, onNext: () -> Unit) = SuccessCompactLayout(preference, onNext)

@Composable
fun ExpandedSignUp(preference: PlayerRepository, onNext: () -> Unit) = SuccessExpandedLayout(preference, onNext)
