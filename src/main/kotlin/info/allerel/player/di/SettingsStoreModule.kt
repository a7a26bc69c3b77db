package info.allerel.player.di

import info.allerel.player.AppConfig
import info.allerel.player.cache.SettingsRepositoryImpl
import info.allerel.player.domain.PlayerSettings
import org.koin.dsl.module

/**
 * The one settings store, over the multiplatform-settings Settings that CoreModule binds, and the
 * build's AppConfig (its billing answer is "not premium").
 */
val playerSettingsModule = module {
    single<PlayerSettings> { SettingsRepositoryImpl(get()) }

    single { AppConfig() }
}
