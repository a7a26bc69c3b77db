package info.allerel.player.di

import androidx.c.A
import info.allerel.player.domain.ObjectsInteractor
import info.allerel.player.domain.PlaybackInteractor
import info.allerel.player.domain.SearchInteractor
import info.allerel.player.domain.StorageInteractor
import info.allerel.player.domain.config.ConfigInteractor
import info.allerel.player.domain.routing.RoutingInteractor
import info.allerel.player.ui.ObjectsViewModel
import info.allerel.player.utils.AppLogger
import kotlin.jvm.internal.Reflection

class ObjectsViewModelFactory : Function2<org.a.b.n.a, org.a.b.j.a, A> {
    override fun invoke(
        scope: org.a.b.n.a,
        params: org.a.b.j.a
    ): A {
        return ObjectsViewModel(
            scope.b(Reflection.getOrCreateKotlinClass(ObjectsInteractor::class.java), null, null) as ObjectsInteractor,
            scope.b(Reflection.getOrCreateKotlinClass(PlaybackInteractor::class.java), null, null) as PlaybackInteractor,
            scope.b(Reflection.getOrCreateKotlinClass(ConfigInteractor::class.java), null, null) as ConfigInteractor,
            scope.b(Reflection.getOrCreateKotlinClass(AppLogger::class.java), null, null) as AppLogger,
            scope.b(Reflection.getOrCreateKotlinClass(SearchInteractor::class.java), null, null) as SearchInteractor,
            scope.b(Reflection.getOrCreateKotlinClass(StorageInteractor::class.java), null, null) as StorageInteractor,
            scope.b(Reflection.getOrCreateKotlinClass(RoutingInteractor::class.java), null, null) as RoutingInteractor,
        )
    }
}
