@file:JvmName("MediaModuleKt")

package info.allerel.player.di

import info.allerel.player.ui.MediaScreenViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Registers MediaScreenViewModel as a factory definition in the root scope.
private val appModule: Module = module {
    factory<MediaScreenViewModel>(definition = PlayerViewModelCreator())
}

/**
 * Returns the same module instance on every call; the definition is built once, when this file's
 * properties initialize.
 */
fun getAppModule(): Module = appModule
