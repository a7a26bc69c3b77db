package info.allerel.player.di

import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.domain.ContentRepository
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlaybackController
import info.allerel.player.domain.ScheduleController
import info.allerel.player.domain.TrackDownloader
import info.allerel.player.scope.PlayerScope
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val domainModule = module {
    scope<PlayerScope> {
        scoped<PeriodProvider> { (androidScheduleId: String) ->
            ScheduleController(
                androidScheduleId = androidScheduleId,
                localConfigStore = get(),
                appScope = get(),
                // The repository of this scope is created for the same schedule id
                repository = get { parametersOf(androidScheduleId) },
                configUpdater = get(),
                preferences = get(),
                logger = get()
            )
        }
        scoped { (androidScheduleId: String) ->
            ContentRepository(androidScheduleId, get<LocalConfigStore>())
        }
    }
    single<ConfigUpdater> { ConfigUpdater(get(), get(), get(), get(), get()) }
    single<PlaybackController> {
        TrackDownloader(
            contentSource = get(),
            logger = get(),
            scope = get(),
            localConfigStore = get(),
            preferences = get()
        )
    }
}
