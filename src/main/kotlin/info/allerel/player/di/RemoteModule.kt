/*
 * Registers the network layer as Koin singletons: one HttpClient from createClient, shared by the
 * repositories built on it, plus the auth repository, the remote data source, a PlayerController
 * and the AppInfo binding. Every binding here is a single, so each type resolves to one instance
 * for the container's life.
 */
@file:JvmName("RemoteModuleKt")

package info.allerel.player.di

import info.allerel.player.domain.AppInfo
import info.allerel.player.domain.AppStore
import info.allerel.player.domain.PlayerController
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.RemoteDataSource
import info.allerel.player.remote.AuthRepositoryImpl
import info.allerel.player.remote.RemoteDataSourceImpl
import info.allerel.player.remote.createClient

import io.ktor.client.HttpClient

import org.koin.core.module.Module
import org.koin.dsl.module

val remoteModule: Module = module {
    single<HttpClient> {
        createClient()
    }

    // The sign-up view models ask for PlayerRepository twice each, so both of their arguments are
    // this one instance.
    single<PlayerRepository> {
        AuthRepositoryImpl(
            provideHttpClient = get(),
            provideTokenStorage = get(),
            provideLogger = get(),
            appInfo = get(),
        )
    }

    single<RemoteDataSource> {
        RemoteDataSourceImpl(
            httpClient = get(),
            settings = get(),
            logger = get(),
        )
    }

    single<PlayerController> {
        PlayerController(
            api = get(),
            appInfo = get(),
            logger = get(),
        )
    }

    // The account module casts get<AppInfo>() back to AppStore, so this binding must stay an
    // AppStore.
    single<AppInfo> {
        AppStore()
    }
}
