package info.allerel.player.di

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import info.allerel.player.cache.FileLogger
import info.allerel.player.cache2.DriverFactory
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.DefaultUtilityProvider
import info.allerel.player.utils.UtilityProvider
import java.util.prefs.Preferences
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

    // The logger gets the container's CoroutineScope
    single<AppLogger> {
        // Needs a CoroutineScope registered in another module; resolution fails when the logger is
        // first requested if none is bound.
        FileLogger(scope = get())
    }

    single<UtilityProvider> {
        // An object, so the single binding always hands out that same instance.
        DefaultUtilityProvider
    }
}
