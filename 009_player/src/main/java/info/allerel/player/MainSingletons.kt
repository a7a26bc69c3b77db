package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.ApplicationScope

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.window.MainWindow
import info.allerel.player.window.MediaWindow
import info.allerel.player.window.TrayMenu
import info.allerel.player.window.WindowManager

import org.koin.compose.koinInject

internal object MainSingletons {
    public val content: @Composable ApplicationScope.() -> Unit = {
        val windowManager = remember { WindowManager() }
        val settings = koinInject<PlayerSettings>()
        var showMainState by remember { mutableStateOf(!settings.minimizeToTray) }
        var isMainActiveState by remember { mutableStateOf(settings.minimizeOnStart) }
        var isPopoverOpenState by remember { mutableStateOf(false) }
        var popoverResetCounter by remember { mutableStateOf(0) }
        // Запрос фокуса от второго запущенного экземпляра
        LaunchedEffect(Unit) {
            // Each focus request does the same as the tray's show action: the main window is
            // shown, the active flag is cleared, and the counter is bumped so the popover resets.
            FocusRequest.focusFlow.collect {
                isMainActiveState = false
                showMainState = true
                // The counter only grows and serves as a change signal; repeated requests still
                // reset the popover because every request yields a new value.
                popoverResetCounter++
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
                        MainWindow(
                            state = window,
                            visible = showMainState,
                            minimized = isMainActiveState,
                            focusRequestCount = popoverResetCounter,
                            onMinimized = { isMainActiveState = true },
                            onFocusChanged = { value: Boolean -> isPopoverOpenState = value },
                        )
                    }

                    WindowType.MEDIA -> {
                        MediaWindow(window)
                    }
                }
            }
        }
        val shouldShowTray = showMainState && !isMainActiveState && isPopoverOpenState
        TrayMenu(
            isForeground = shouldShowTray,
            onBringToFront = {
                isMainActiveState = false
                showMainState = true
                popoverResetCounter++
            },
            onHideToTray = {
                showMainState = false
                isPopoverOpenState = false
            },
        )
    }
}
