/*
 * Registers a Koin factory, so each request for ContentViewModel builds a new instance from the
 * PlaybackRepository and PlaylistRepository bound elsewhere in the container.
 */
@file:JvmName("PlayerModule")

package info.allerel.player.di

import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.playback.PlaybackRepository
import info.allerel.player.ui.ContentViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module = module { configure() }

private fun Module.configure() {
    factory<ContentViewModel> {
        ContentViewModel(get<PlaybackRepository>(), get<PlaylistRepository>())
    }
}
