package info.allerel.player.di

import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.ui.ObjectsViewModel
import info.allerel.player.utils.AppLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObjectsViewModelFactory : Function2<Scope, ParametersHolder, ObjectsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ObjectsViewModel {
        return ObjectsViewModel(
            scope.get<PlayerRepository>(PlayerRepository::class, null, null),
            scope.get<PlayerSettings>(PlayerSettings::class, null, null),
            scope.get<ScopeProvider>(ScopeProvider::class, null, null),
            scope.get<AppLogger>(AppLogger::class, null, null),
            scope.get<PlayerSettings>(PlayerSettings::class, null, null),
            scope.get<LocalConfigStore>(LocalConfigStore::class, null, null),
            scope.get<PlaybackReporter>(PlaybackReporter::class, null, null),
        )
    }
}
