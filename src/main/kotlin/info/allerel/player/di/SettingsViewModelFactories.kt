/*
 * Thin wrappers that pass their arguments, in the same order, to the ui SettingsViewModel and
 * LogsViewModel constructors. Their parameter types decide which Koin bindings the callers must
 * resolve.
 */
package info.allerel.player.di

import info.allerel.player.AppConfig
import info.allerel.player.audio.AudioEngine
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.PlaybackModel
import info.allerel.player.utils.AppLogger

/*
 * The settings and log view models under the argument names the settings screen's module
 * passes.
 */

internal fun SettingsViewModel(
    settings: PlayerSettings,
    platform: AppConfig,
    capabilities: PlaybackModel<*>,
    playlistRepository: ScopeProvider,
    sessionManager: PeriodProvider,
    audioManager: AudioEngine,
) = info.allerel.player.ui.SettingsViewModel(settings, platform, capabilities, playlistRepository, sessionManager, audioManager)

/**
 * Passes the logger straight through; the log screen takes no other dependency.
 */
internal fun LogsViewModel(appLogger: AppLogger) = info.allerel.player.ui.logs.LogsViewModel(appLogger)
