package info.allerel.player.logging

import info.allerel.player.di.modules
import org.koin.core.module.Module

/**
 * Hands the program's modules to the start-up, which starts Koin with them (AppLogging.install).
 */
object LoggingSetup {
    fun configure(): List<Module> = modules
}
