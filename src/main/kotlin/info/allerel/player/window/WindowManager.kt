/*
 * Keeps the observable list of open windows and changes it from direct calls, from events
 * collected from the injected controller, and from callbacks each window gets when created. The
 * list starts with one MAIN window. Opening skips a type already present, closing removes every
 * window of that type, and exit empties the list.
 */
package info.allerel.player.window

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import info.allerel.player.WindowController
import info.allerel.player.WindowEvent
import info.allerel.player.WindowType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WindowManager : KoinComponent {
    val controller by inject<WindowController>()
    val scope by inject<CoroutineScope>()

    private val windows = mutableStateListOf<Window2>()

    init {
        windows.add(createWindow("Initial window", WindowType.MAIN))
        // Open or close windows as the controller requests
        scope.launch {
            controller.observeEvents().collect { event ->
                when (event) {
                    is WindowEvent.Open -> openWindow(event.type)
                    is WindowEvent.Close -> closeWindows(event.type)
                }
            }
        }
    }

    fun getWindows(): SnapshotStateList<Window2> {
        return windows
    }

    fun openWindow(type: WindowType) {
        // At most one window per type, so repeated Open events for it are ignored.
        if (windows.any { it.type == type }) return
        windows.add(
            createWindow(
                title = "Window ${windows.size}",
                type = type,
            ),
        )
    }

    fun closeWindows(type: WindowType) {
        windows.removeAll { it.type == type }
    }

    fun exit() {
        windows.clear()
    }

    private fun createWindow(title: String, type: WindowType): Window2 {
        return Window2(
            title = title,
            type = type,
            exit = ::exit,
            close = windows::remove,
        )
    }
}
