/*
 * Registers two Koin ViewModel factories in one module. The settings factory combines app-wide
 * objects with a period provider and audio manager taken from a session scope keyed by the current
 * playback code. The logs factory needs only the logger. Each factory runs when its ViewModel is
 * requested, so the session lookup reflects the current playback at that moment.
 */
@file:JvmName("AppModule")

package info.allerel.player.di

import info.allerel.player.Platform
import info.allerel.player.audio.AudioManager
import info.allerel.player.domain.Settings
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.repository.PlaylistRepository
import info.allerel.player.models.Capabilities
import info.allerel.player.ui.SettingsViewModel
import info.allerel.player.ui.logs.LogsViewModel
import info.allerel.player.utils.AppLogger
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Модуль Koin с ViewModel приложения
 */
val settingsScreenModule: Module = module { configureModule(this) }

private fun configureModule(moduleDef: Module) {
    moduleDef.viewModel {
        val settings = get<Settings>()
        val platform = get<Platform>()
        val capabilities = get<Capabilities>()
        val playlistRepository = get<PlaylistRepository>()
        // The chosen object's session scope, which PlaylistRepository opens on first use.
        val code = settings.currentPlayback?.code.orEmpty()
        // resolve runs before getScope because the scope is looked up by this same code, and
        // Koin's getScope throws if no scope with that id exists yet.
        playlistRepository.resolve(code)
        val session = getKoin().getScope(code)
        // The code is also handed to the PeriodProvider definition as an injection parameter.
        val sessionManager = session.get<PeriodProvider> { parametersOf(code) }
        val audioManager = session.get<AudioManager>()

        SettingsViewModel(
            settings = settings,
            platform = platform,
            capabilities = capabilities,
            playlistRepository = playlistRepository,
            sessionManager = sessionManager,
            audioManager = audioManager,
        )
    }

    moduleDef.viewModel {
        val appLogger = get<AppLogger>()

        LogsViewModel(
            appLogger = appLogger
        )
    }
}
