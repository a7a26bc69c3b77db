/*
 * Registers the player feature's Koin definitions: view models and presenters as factories, a
 * per-screen scope for PlayerScreen, and the PlaylistRepository binding. Each provider builds its
 * object from dependencies resolved through the Scope it receives.
 */
package info.allerel.player.di

import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.PlaylistRepositoryImpl
import info.allerel.player.domain.ScheduleBuilder
import info.allerel.player.screen.PlayerScreen
import info.allerel.player.ui.PlaylistsViewModel
import info.allerel.player.ui.OwnMusicViewModel
import info.allerel.player.ui.VideoViewModel
import info.allerel.player.ui.PhotoViewModel
import info.allerel.player.ui.StockMusicViewModel
import info.allerel.player.ui.details.PlaylistViewModel
import info.allerel.player.ui.player.PlayerPresenter
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The block's receiver is the Module under construction, which is handed to the helper so every
 * definition lands in it.
 */
val playerModule: Module = module { registerDefinitions(this) }

private fun registerDefinitions(playerModule: Module) {
    playerModule.factory { StockMusicViewModel(get()) }
    playerModule.factory { OwnMusicViewModel(get()) }
    playerModule.factory { VideoViewModel(get()) }
    playerModule.factory { PhotoViewModel(get()) }
    playerModule.factory { PlaylistViewModel(get(), get(), get(), get()) }
    playerModule.factory { PlayerPresenter(get()) }

    playerModule.scope<PlayerScreen> {
        // Scoped, so each PlayerScreen scope keeps one ScheduleBuilder for its lifetime, unlike
        // the factories, which build anew on every lookup.
        scoped { provideSession(this) }

        // Resolved with a String parameter, which the presenter does not use.
        factory { (source: String) -> provideDetail(this, source) }
    }

    // The explicit type argument binds this under the interface, so lookups of PlaylistRepository
    // find it.
    playerModule.factory<PlaylistRepository> { provideRepository(this) }
}

private fun provideSession(s: Scope) = ScheduleBuilder(s.get())

private fun provideDetail(s: Scope, source: String) = PlayerPresenter(s.get())

private fun provideRepository(s: Scope): PlaylistRepository {
    return PlaylistRepositoryImpl(s.get(), s.get())
}
