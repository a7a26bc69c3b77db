package info.allerel.player.di

import info.allerel.player.app.PlayerScope
import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.PlaylistRemoteDataSource
import info.allerel.player.domain.PlaylistRepositoryImpl
import info.allerel.player.domain.PlaylistRepositoryImpl2
import info.allerel.player.ui.OwnMusicPlaylistsViewModel
import info.allerel.player.ui.PhotoPlaylistsViewModel
import info.allerel.player.ui.StockMusicViewModel
import info.allerel.player.ui.VideoPlaylistsViewModel
import info.allerel.player.ui.playlist.PlaylistViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The content screens: playlists of each type, a playlist's details and the schedule (the ads tab is
 * registered with the player screen, playerModule).
 */
val contentModule: Module = module { registerDefinitions(this) }

private fun registerDefinitions(playerModule: Module) {
    playerModule.viewModel { StockMusicViewModel(get(), get()) }
    playerModule.viewModel { OwnMusicPlaylistsViewModel(get(), get()) }
    playerModule.viewModel { VideoPlaylistsViewModel(get(), get()) }
    playerModule.viewModel { PhotoPlaylistsViewModel(get(), get()) }
    playerModule.viewModel { PlaylistViewModel(get(), get(), get(), get(), get()) }

    playerModule.scope<PlayerScope> {
        // Resolved with the object code as parameter, which the repository of this scope takes.
        viewModel(definition = ScheduleViewModelFactory())
    }

    // One repository for all playlist screens: its changes tell the lists of an activation.
    playerModule.single<PlaylistFetcher> { provideRepository(this) }
    playerModule.single<PlaylistRemoteDataSource> { PlaylistRepositoryImpl2(get()) }
}

private fun provideRepository(s: Scope): PlaylistFetcher {
    return PlaylistRepositoryImpl(s.get(), s.get())
}
