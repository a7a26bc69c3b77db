/*
 * Builds MediaScreenViewModel for a Koin factory. invoke looks up a PhotoRepository and a
 * MediaRepository in the given scope with no qualifier and no parameters, then passes them to the
 * constructor in that order.
 */
package info.allerel.player.di

import info.allerel.player.domain.MediaRepository
import info.allerel.player.domain.photo.PhotoRepository
import info.allerel.player.ui.MediaScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Resolves the view model's dependencies from the scope and builds it.
class PlayerViewModelCreator : (Scope, ParametersHolder) -> MediaScreenViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MediaScreenViewModel {
        val photoRepository: PhotoRepository = scope.get(PhotoRepository::class, null, null)
        val mediaRepository: MediaRepository = scope.get(MediaRepository::class, null, null)
        return MediaScreenViewModel(
            photoRepository,
            mediaRepository,
        )
    }
}
