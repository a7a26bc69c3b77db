package info.allerel.player

import info.allerel.player.utils.logStartup
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Starts Koin once with the program's modules, before anything injects, then writes the start-up
 * banner through the program's logger.
 */
object AppLogging {
    fun install(modules: List<Module>) {
        val koin = startKoin { modules(modules) }.koin
        logStartup(koin.get(), koin.get())
    }
}
