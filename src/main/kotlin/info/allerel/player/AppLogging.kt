package info.allerel.player

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.LegacyStorage
import info.allerel.player.utils.logStartup
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Starts Koin once with the program's modules, before anything injects, then writes the start-up
 * banner through the program's logger. A previous version's files move in before the banner, so that
 * its log.txt is the one the banner continues; their messages follow the banner.
 */
object AppLogging {
    fun install(modules: List<Module>) {
        val koin = startKoin { modules(modules) }.koin
        val moved = mutableListOf<String>()
        if (!koin.get<PlayerSettings>().legacyMigrated) runBlocking { LegacyStorage.prepare(moved::add) }
        logStartup(koin.get(), koin.get())
        moved.forEach(koin.get<AppLogger>()::log)
    }
}
