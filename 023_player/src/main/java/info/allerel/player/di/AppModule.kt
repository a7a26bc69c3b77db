package info.allerel.player.di

import info.allerel.player.app.PlayerScope
import info.allerel.player.domain.player.DefaultStateRepository
import info.allerel.player.domain.player.StateRepository
import info.allerel.player.domain.fade.FadeController
import info.allerel.player.domain.playback.PlaybackController
import info.allerel.player.domain.playback.PlaybackManager
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.progress.PlaybackStatsSender
import info.allerel.player.domain.scope.ScopeManager
import info.allerel.player.domain.scope.ScopeProvider
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

val appModule = module {

    single<ScopeProvider> { ScopeManager(getKoin()) }

    // Definitions that live as long as one player scope
    scope<PlayerScope> {
        scoped<PlaybackController> { (id: String) -> PlaybackManager(id, get { parametersOf(id) }, get(), get(), get(), get(), get(named("AppMainDispatcher")), get()) }

        scoped<StateRepository> {
            DefaultStateRepository(
                dataStore = get(),
                scope = this
            )
        }

        scoped { FadeController(dataStore = get()) } onClose { it?.release() }
    }

    single<PlaybackReporter> {
        PlaybackStatsSender(
            scope = get(),
            sessionManager = get(),
            configRepository = get(),
            appLogger = get()
        )
    }
}
