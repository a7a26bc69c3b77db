/*
 * Renders the application's windows as one Compose lambda. It shows one window for each
 * WindowStack entry and ends the application when the stack is empty. Shared state flags decide
 * whether the main window is open, whether media is playing, and whether a close is pending.
 * Settings give their first values, while MainWindow callbacks, mpv close events and
 * BackGestureHandler change them. A counter rises on each return from media and is passed to
 * MainWindow as fileOpenCounter.
 */
package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.window.ApplicationScope
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.ui.BackGestureHandler
import info.allerel.player.ui.MainWindow
import info.allerel.player.ui.MediaWindow
import info.allerel.player.ui.WindowStack
import org.koin.compose.koinInject

internal object MainScreen {
    val main: @Composable ApplicationScope.() -> Unit = {
        val screenState = remember { WindowStack() }

        val settings: PlayerSettings = koinInject()
        val openMain = remember { androidx.compose.runtime.mutableStateOf(!settings.startMinimized()) }
        val playingMedia = remember { androidx.compose.runtime.mutableStateOf(settings.startInMedia()) }
        val pendingClose = remember { androidx.compose.runtime.mutableStateOf(false) }
        val counter = remember { androidx.compose.runtime.mutableStateOf(0) }

        LaunchedEffect(Unit) {
            // Each close event leaves media mode, reopens the main window and bumps the counter,
            // exactly as onBackFromMedia does below.
            MpvWindowManager.closeFlow.collect {
                playingMedia.value = false
                openMain.value = true
                counter.value++
            }
        }

        // The application ends once no window is left
        if (screenState.items.isEmpty()) {
            // This check runs again on every recomposition, so removing the last holder from the
            // stack ends the app.
            exitApplication()
        }

        screenState.items.forEach { holder ->
            key(holder) {
                // Because each holder is wrapped in key(holder), a window's composition stays tied
                // to its own holder. Removing one holder then does not reset the state of the
                // other windows.
                when (holder.type) {
                    WindowType.MAIN -> {
                        holder.MainWindow(
                            openMain.value,
                            playingMedia = playingMedia.value,
                            fileOpenCounter = counter.value,
                            onOpenRecent = { playingMedia.value = true },
                            onOpenRequest = { pendingClose.value = it }
                        )
                    }
                    WindowType.MEDIA -> {
                        // MEDIA windows get none of the shared flags; only the MAIN window reads
                        // them.
                        holder.MediaWindow()
                    }
                }
            }
        }

        BackGestureHandler(
            backGesture = openMain.value && !playingMedia.value && pendingClose.value,
            onBackFromMedia = {
                playingMedia.value = false
                openMain.value = true
                counter.value++
            },
            onCloseToLauncher = {
                openMain.value = false
                pendingClose.value = false
            }
        )
    }
}
