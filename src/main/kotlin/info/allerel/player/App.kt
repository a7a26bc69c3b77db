package info.allerel.player

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.window.ApplicationScope
import androidx.navigation.compose.rememberNavController
import info.allerel.player.startup.ThemeSetup
import info.allerel.player.theme.AllerelTheme
import info.allerel.player.ui.navigation.AppNavigationGraph
import info.allerel.player.ui.navigation.AppRouting

/**
 * The program: its windows and its tray icon.
 */
@Composable
fun ApplicationScope.App() = MainSingletons.content(this)

/**
 * What the main window shows: the program's theme, sized to the window, over its navigation,
 * which starts at the splash.
 */
@Composable
fun AppContent() {
    val theme by ThemeSetup.theme.collectAsState()
    BoxWithConstraints {
        AllerelTheme(theme, maxWidth.value.toInt(), maxHeight.value.toInt()) {
            AppNavigationGraph(rememberNavController(), AppRouting.Splash)
        }
    }
}
