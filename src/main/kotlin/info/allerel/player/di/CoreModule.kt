package info.allerel.player.di

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import info.allerel.player.cache.FileLogger
import info.allerel.player.cache2.DriverFactory
import info.allerel.player.utils.AppLogger
import java.util.prefs.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.module

val coreModule = module {
    single<Settings> {
        // Backed by Java Preferences under the app's own node.
        val prefs = Preferences.userRoot().node("info/allerel/player")
        PreferencesSettings(prefs)
    }

    factory {
        // Registered as factory, so each get() builds a new DriverFactory instead of sharing one.
        DriverFactory()
    }

    // The application's scope: lives as long as the container
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    // The logger gets the container's CoroutineScope
    single<AppLogger> {
        FileLogger(scope = get())
    }
}
