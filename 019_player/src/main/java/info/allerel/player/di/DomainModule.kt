package info.allerel.player.di

import info.allerel.player.cache.SettingsRepositoryImpl
import info.allerel.player.cache2.PlaylistCache
import info.allerel.player.cache.cache2.ServerRepositoryImpl
import info.allerel.player.cache2.SqlPlaybackRepository
import info.allerel.player.domain.ContentRepository
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.ServerRepository
import info.allerel.player.domain.SettingsRepository
import org.koin.dsl.module

val domainModule = module {

    // Settings Repo needs the generic Settings implementation
    single<SettingsRepository> { SettingsRepositoryImpl(get()) }

    // Playback Repo needs the driver factory and the logger
    single<ContentRepository> {
        // A single, so all consumers share one repository and the DriverFactory it received at
        // first creation.
        SqlPlaybackRepository(
            driverFactory = get(),
            logger = get()
        )
    }

    // A factory, so every injection makes a new ServerRepositoryImpl with its own DriverFactory.
    factory<ServerRepository> {
        ServerRepositoryImpl(driverFactory = get())

    }

    // One shared PlaylistCache for the container's lifetime.
    single<PlaylistRepository> { PlaylistCache(driverFactory = get()) }


}
