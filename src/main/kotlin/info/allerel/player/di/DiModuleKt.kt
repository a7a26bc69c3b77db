/*
 * Registers the objects and license view models in a Koin module, exposed as objectsModule.
 */
package info.allerel.player.di

import info.allerel.player.ui.LicenseViewModel
import info.allerel.player.ui.ObjectsViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

private val module = module {
    // Delegates construction to the factory, which resolves every dependency from the current
    // scope.
    viewModel<ObjectsViewModel> { params -> ObjectsViewModelFactory().invoke(this, params) }
    viewModelOf(::LicenseViewModel)
}

val objectsModule: Module
    get() = module
