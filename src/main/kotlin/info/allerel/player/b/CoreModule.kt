package info.allerel.player.b

import info.allerel.player.domain.AppInfo
import info.allerel.player.domain.AppStore
import info.allerel.player.ui.account.AccountViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin-модуль core-слоя.
 */
internal val coreModule = module { configure(this) }

private fun configure(koinModule: Module) {
    // The account (main) screen's view model; AppStore is bound as the sink of the failed calls' codes.
    koinModule.viewModel {
        AccountViewModel(get(), get(), get(), get(), get<AppInfo>() as AppStore, get(), get(), get())
    }
}
