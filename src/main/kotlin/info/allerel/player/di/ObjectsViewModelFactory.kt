/*
 * Builds an ObjectsViewModel from its seven dependencies, all taken from a Koin scope. Koin passes
 * invoke the scope and the injection parameters. Each dependency is looked up by its Kotlin class,
 * with no qualifier and no parameters, so each must already have a definition reachable from that
 * scope or resolution fails.
 */
package info.allerel.player.di

import info.allerel.player.domain.ObjectsInteractor
import info.allerel.player.domain.PlaybackInteractor
import info.allerel.player.domain.SearchInteractor
import info.allerel.player.domain.StorageInteractor
import info.allerel.player.domain.config.ConfigInteractor
import info.allerel.player.domain.routing.RoutingInteractor
import info.allerel.player.ui.ObjectsViewModel
import info.allerel.player.utils.AppLogger
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 lets an instance serve as the body of a Koin definition.
 */
class ObjectsViewModelFactory : Function2<Scope, ParametersHolder, ObjectsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ObjectsViewModel {
        // Arguments must stay in the ObjectsViewModel constructor's order; params is never read,
        // so parameters given at injection do not reach the view model.
        return ObjectsViewModel(
            scope.get<ObjectsInteractor>(Reflection.getOrCreateKotlinClass(ObjectsInteractor::class.java), null, null),
            scope.get<PlaybackInteractor>(Reflection.getOrCreateKotlinClass(PlaybackInteractor::class.java), null, null),
            scope.get<ConfigInteractor>(Reflection.getOrCreateKotlinClass(ConfigInteractor::class.java), null, null),
            scope.get<AppLogger>(Reflection.getOrCreateKotlinClass(AppLogger::class.java), null, null),
            scope.get<SearchInteractor>(Reflection.getOrCreateKotlinClass(SearchInteractor::class.java), null, null),
            scope.get<StorageInteractor>(Reflection.getOrCreateKotlinClass(StorageInteractor::class.java), null, null),
            scope.get<RoutingInteractor>(Reflection.getOrCreateKotlinClass(RoutingInteractor::class.java), null, null),
        )
    }
}
