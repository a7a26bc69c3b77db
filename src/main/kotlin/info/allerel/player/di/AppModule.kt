/*
 * Wires playback into Koin. A ScopeManager over the Koin instance hands out player scopes, and
 * each PlayerScope gets its own PlaybackController, built for an id, and its own FadeController,
 * both on the AppMainDispatcher. Stats reporting stays one application-wide PlaybackStatsSender.
 */
package info.allerel.player.di

import info.allerel.player.app.PlayerScope
import info.allerel.player.domain.fade.FadeController
import info.allerel.player.domain.playback.PlaybackController
import info.allerel.player.domain.playback.PlayerController
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.progress.PlaybackStatsSender
import info.allerel.player.domain.scope.ScopeManager
import info.allerel.player.domain.scope.ScopeProvider
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

val playbackModule = module {

    single<ScopeProvider> { ScopeManager(getKoin()) }

    // Definitions that live as long as one player scope
    scope<PlayerScope> {
        // The id must be supplied with parametersOf; it is passed on to the first dependency, so
        // that one is resolved for the same object.
        scoped<PlaybackController> { (id: String) -> PlayerController(id, get { parametersOf(id) }, get(), get(), get(), get(), get(named("AppMainDispatcher")), get(), get(), get()) }

        // Disposed when its player scope closes, so a new scope starts with a fresh controller.
        scoped { FadeController(get(), get(named("AppMainDispatcher"))) } onClose { it?.dispose() }
    }

    // A single, so every player scope reports through the same sender.
    single<PlaybackReporter> {
        PlaybackStatsSender(
            scope = get(),
            repository = get(),
            api = get(),
            logger = get()
        )
    }
}
