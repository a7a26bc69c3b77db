/*
 * Supplies a Boolean Compose state whose value is created as false.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

@Composable
fun rememberExternalStorageAvailableState(): State<Boolean> = mutableStateOf(false)
