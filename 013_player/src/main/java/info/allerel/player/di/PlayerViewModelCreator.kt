package info.allerel.player.di

import androidx.c.A
import info.allerel.player.domain.MediaRepository
import info.allerel.player.domain.photo.PhotoRepository
import info.allerel.player.ui.MediaScreenViewModel
import org.a.b.n.a

// Resolves the view model's dependencies from the scope and builds it.
class PlayerViewModelCreator : (a, org.a.b.j.a) -> A {
    /**
     * A new view model is built on every call. parametersHolder is never read, so both
     * repositories must be resolvable from the scope.
     */
    override fun invoke(scope: a, parametersHolder: org.a.b.j.a): A {
        val photoRepository: PhotoRepository = scope.b(PhotoRepository::class, null, null)
        val mediaRepository: MediaRepository = scope.b(MediaRepository::class, null, null)
        return MediaScreenViewModel(
            photoRepository,
            mediaRepository,
        )
    }
}
