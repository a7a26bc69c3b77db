/*
 * Registers the Koin bindings for the storage layer. Each repository takes a DriverFactory from
 * the container through get(), and the playback repository also takes the logger. The JvmName
 * gives the Java class the name DatabaseModule.
 */
@file:JvmName("DatabaseModule")

package info.allerel.player.di

import info.allerel.player.cache2.PlaylistCache
import info.allerel.player.cache.cache2.ServerRepositoryImpl
import info.allerel.player.cache2.SqlPlaybackRepository
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.ServerRepository
import org.koin.dsl.module

val databaseModule = module {

    // Playback Repo needs the driver factory and the logger
    single<LocalConfigStore> {
        SqlPlaybackRepository(
            driverFactory = get(),
            logger = get()
        )
    }

    // As a factory, every ServerRepository request builds a new ServerRepositoryImpl, while the
    // two single bindings are each created once and shared for the container's lifetime.
    factory<ServerRepository> {
        ServerRepositoryImpl(driverFactory = get())

    }

    single<PlaylistRepository> { PlaylistCache(driverFactory = get()) }


}
