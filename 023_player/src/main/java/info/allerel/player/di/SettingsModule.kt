/*
 * Registers a Koin singleton whose Settings instance is taken from SettingsHolder's module.
 */
package info.allerel.player.di

import info.allerel.player.settings.Settings
import info.allerel.player.settings.SettingsHolder
import org.koin.dsl.module

val settingsModule = module {
    single<Settings> { SettingsHolder.module.getSettings() }
}
