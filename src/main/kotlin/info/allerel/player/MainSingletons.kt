package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.ApplicationScope

import info.allerel.player.domain.AppSettings
import info.allerel.player.window.MainWindowContent
import info.allerel.player.window.MediaWindow
import info.allerel.player.window.TrayMenu
import info.allerel.player.window.WindowManager

import org.koin.compose.koinInject

internal object MainSingletons {
    public val content: @Composable ApplicationScope.() -> Unit = {
        val windowManager = remember { WindowManager() }
        val settings = koinInject<AppSettings>()
        var showMainState by remember { mutableStateOf(!settings.isStartHidden()) }
        var isMinimizedState by remember { mutableStateOf(settings.minimizeOnStart) }
        var isFocusedState by remember { mutableStateOf(false) }
        var focusRequestCount by remember { mutableStateOf(0) }
        // Запрос фокуса от второго запущенного экземпляра
        LaunchedEffect(Unit) {
            // Each focus request does the same as the tray's show action: the main window is
            // shown, the minimized flag is cleared, and the counter is bumped so the window asks for focus.
            FocusRequest.focusFlow.collect {
                isMinimizedState = false
                showMainState = true
                // The counter only grows and serves as a change signal; repeated requests still
                // ask for focus because every request yields a new value.
                focusRequestCount++
            }
        }
        if (windowManager.getWindows().isEmpty()) {
            // The application exits once no windows are left, so closing the last window ends the
            // process.
            exitApplication()
        }
        windowManager.getWindows().forEach { window ->
            key(window) {
                when (window.type) {
                    WindowType.MAIN -> {
                        MainWindowContent.render(
                            window = window,
                            showMain = showMainState,
                            minimized = isMinimizedState,
                            focusRequestCount = focusRequestCount,
                            onMinimized = { isMinimizedState = true },
                            onFocusChanged = { value: Boolean -> isFocusedState = value },
                        )
                    }

                    WindowType.MEDIA -> {
                        MediaWindow.render(window)
                    }
                }
            }
        }
        val shouldShowTray = showMainState && !isMinimizedState && isFocusedState
        TrayMenu.Content(
            host = this,
            visible = shouldShowTray,
            onShowApp = {
                isMinimizedState = false
                showMainState = true
                focusRequestCount++
            },
            onExit = {
                showMainState = false
                isFocusedState = false
            },
        )
    }
}
