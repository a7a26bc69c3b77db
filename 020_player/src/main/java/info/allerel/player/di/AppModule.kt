package info.allerel.player.di

import info.allerel.player.domain.AppInfo
import info.allerel.player.domain.AppStore
import info.allerel.player.domain.PlayerController
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.RemoteDataSource
import info.allerel.player.remote.AuthRepositoryImpl
import info.allerel.player.remote.HttpClientProvider
import info.allerel.player.remote.RemoteDataSourceImpl

import io.ktor.client.HttpClient

import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single<HttpClient> {
        HttpClientProvider.create()
    }

    single<PlayerRepository> {
        AuthRepositoryImpl(
            provideHttpClient = get(),
            provideTokenStorage = get(),
            provideLogger = get(),
            appInfo = get(),
            config = get(),
        )
    }

    single<RemoteDataSource> {
        RemoteDataSourceImpl(
            provideHttpClient = get(),
            provideTokenStorage = get(),
            provideLogger = get(),
        )
    }

    single<PlayerController> {
        PlayerController(
            playerRepository = get(),
            config = get(),
            logger = get(),
        )
    }

    single<AppInfo> {
        AppStore()
    }
}
