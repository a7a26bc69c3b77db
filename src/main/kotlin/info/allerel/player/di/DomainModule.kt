@file:JvmName("ScheduleModule")

package info.allerel.player.di

import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.domain.ContentRepository
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlaybackController
import info.allerel.player.domain.ScheduleController
import info.allerel.player.domain.ScheduleRepository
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
        // The schedule screen's periods and days, from this object's schedule
        scoped { (androidScheduleId: String) ->
            ScheduleRepository(get<PeriodProvider> { parametersOf(androidScheduleId) })
        }
    }
    single<ConfigUpdater> { ConfigUpdater(get(), get(), get(), get(), get()) }
    single<PlaybackController> {
        TrackDownloader(
            fetcher = get(),
            logger = get(),
            scope = get(),
            trackSource = get(),
            settings = get()
        )
    }
}

/** The schedule, configuration and downloads, under the name the module list takes them by. */
val scheduleModule = domainModule
