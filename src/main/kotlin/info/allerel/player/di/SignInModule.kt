/*
 * Builds a Koin module that registers the server view model and a playlist view model built from a
 * caller-supplied list of playback objects.
 */
@file:JvmName("SignInModuleKt")

package info.allerel.player.di

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.chooseobject.PlaylistViewModel
import info.allerel.player.ui.signin.ServerViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

private val module = module {
    viewModelOf(::ServerViewModel)
    // The list must be passed as a parameter when injecting; the other three constructor arguments
    // come from the Koin graph.
    viewModel { (objects: List<PlaybackObject>) ->
        PlaylistViewModel(objects, get(), get(), get())
    }
}

fun getModule() = module
