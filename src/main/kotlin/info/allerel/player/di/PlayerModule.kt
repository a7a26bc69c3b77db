/*
 * Declares the player screen's Koin bindings, with every constructor argument resolved from the
 * container by type through get().
 */
@file:JvmName("PlayerScreenModuleKt")

package info.allerel.player.di

import info.allerel.player.audio.AudioController
import info.allerel.player.ui.PlayerViewModel
import info.allerel.player.ui.ads.AdsViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val playerModule = module {
    viewModel { PlayerViewModel(get(), get(), get(), get(), get(), get()) }

    viewModel { AdsViewModel(get(), get()) }

    // single keeps one shared AudioController per Koin container.
    single { AudioController() }
}
