@file:JvmName("SignUpModuleKt")

package info.allerel.player.di

import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.Server
import info.allerel.player.ui.businesstype.BusinessTypeViewModel
import info.allerel.player.ui.registration.SignUpViewModel
import info.allerel.player.ui.signup.SignUpViewModel as ConfirmViewModel
import info.allerel.player.ui.music_style.SignUpViewModel as MusicStyleViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val signUpModule: Module = module {
    registerDefinitions(this)
}

// Every view model is registered as a factory in the root scope; its dependencies are resolved from that scope.
private fun registerDefinitions(module: Module) {
    // The servers and the current one come from parametersOf at the injection site.
    module.viewModel { (servers: List<Server>, server: Server) ->
        SignUpViewModel(
            get<PlayerRepository>(),
            get<PlayerRepository>(),
            servers,
            server
        )
    }

    module.viewModel {
        ConfirmViewModel(
            get<PlayerRepository>(),
            get<PlayerRepository>()
        )
    }

    module.viewModel {
        BusinessTypeViewModel(
            get<PlayerRepository>(),
            get<PlayerRepository>()
        )
    }

    module.viewModel {
        MusicStyleViewModel(
            get<PlayerRepository>(),
            get<PlayerRepository>()
        )
    }
}
