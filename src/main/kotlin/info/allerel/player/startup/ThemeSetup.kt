/*
 * Keeps the windows' theme in a state flow: it holds the default until apply runs, then the stored
 * theme, then each later change.
 */
package info.allerel.player.startup

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.SettingChange
import info.allerel.player.domain.Theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The theme the windows show: the saved one from the start, then each theme the settings store.
 */
object ThemeSetup : KoinComponent {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Until apply runs, anyone collecting theme sees the default.
     */
    private val mutableTheme = MutableStateFlow(PlayerSettings.defaultTheme)
    val theme: StateFlow<Theme> = mutableTheme.asStateFlow()

    /**
     * Needs Koin started, because it fetches PlayerSettings from it; each call launches one more
     * collector.
     */
    fun apply() {
        val settings = get<PlayerSettings>()
        mutableTheme.value = settings.theme
        scope.launch {
            // The event only signals a change; the theme itself is reread from settings.
            settings.events.filterIsInstance<SettingChange.Theme>().collect {
                mutableTheme.value = settings.theme
            }
        }
    }
}
