/*
 * After each successful composition, passes isLight unchanged to the first AWT window's native
 * frame: to the title-bar setter on Windows, or to the GTK appearance setter on Linux.
 */
package info.allerel.player.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import info.allerel.player.utils.OperatingSystem
import java.awt.Window

private val useGtkTheme = OperatingSystem.current().isLinux
private val useDwmTheme = OperatingSystem.current().isWindows

@Composable
fun applyNativeUiTheme(isLight: Boolean) {
    SideEffect {
        // With no open window this does nothing; only a later recomposition retries.
        val window = Window.getWindows().firstOrNull() ?: return@SideEffect
        if (useDwmTheme) {
            setDarkTitleBar(window, isLight)
        } else if (useGtkTheme) {
            setDarkAppearance(window, isLight)
        }
    }
}
