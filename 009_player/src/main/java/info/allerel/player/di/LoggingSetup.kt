package info.allerel.player.di

import info.allerel.player.AppInfo
import info.allerel.player.WindowController
import info.allerel.player.b.updateModule
import info.allerel.player.utils.WindowEventBus
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * single: the window manager and whoever opens or closes a window share one event bus.
 */
private val appModule = module {
    single<WindowController> { WindowEventBus() }

    single { AppInfo() }
}

val modules: List<Module> = listOf(
    appModule,
    remoteModule,
    databaseModule,
    scheduleModule,
    playerSettingsModule,
    coreModule,
    updateModule,
)

/**
 * Hands the program's modules to the start-up, which starts Koin with them (AppLogging.install).
 */
object LoggingSetup {
    fun configure(): List<Module> = modules
}
