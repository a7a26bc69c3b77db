package info.allerel.player.di

import info.allerel.player.PlayerController
import info.allerel.player.PlayerService
import info.allerel.player.ServiceModule
import info.allerel.player.utils.PlayerServiceImpl
import info.allerel.player.utils.WindowEventBus
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * factory creates a new instance on every injection, so no PlayerService or PlayerController
 * instance is shared.
 */
private val appModule = module {
    factory<PlayerService> { PlayerServiceImpl() }

    factory<PlayerController> { WindowEventBus() }
}

val modules: List<Module> = listOf(
    appModule,
    NetworkModule(),
    CacheModule(),
    LoggingModule(),
    ServiceModule(),
    RepositoryModule(),
)
