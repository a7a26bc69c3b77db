/*
 * Gathers the Koin modules the app starts with into one list; its own module binds one
 * WindowEventBus as the WindowController and one AppInfo.
 */
package info.allerel.player.di

import info.allerel.player.AppInfo
import info.allerel.player.WindowController
import info.allerel.player.module as analyticsModule
import info.allerel.player.b.coreModule as accountModule
import info.allerel.player.b.domainModule as updateModule
import info.allerel.player.utils.WindowEventBus
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * single: the window manager and whoever opens or closes a window share one event bus.
 */
private val appModule = module {
    // Registered under WindowController, so injections must ask for that type, not WindowEventBus.
    single<WindowController> { WindowEventBus() }

    single { AppInfo() }
}

/**
 * Three entries are import aliases of other names, and two come from calling getModule and
 * getAppModule when this list initialises.
 */
val modules: List<Module> = listOf(
    appModule,
    remoteModule,
    databaseModule,
    scheduleModule,
    playerSettingsModule,
    settingsScreenModule,
    coreModule,
    updateModule,
    accountModule,
    contentModule,
    analyticsModule,
    signUpModule,
    getModule(),
    objectsModule,
    mpvModule,
    playbackModule,
    getAppModule(),
    playerModule,
)
