/*
 * Holds the values shown on the settings screen as one immutable state object. The companion's
 * fromSettings builds that state from stored preferences, app config and an equalizer store, and
 * emptyState returns a copy with the dialog data cleared. Several numeric settings come with a
 * matching Range and StepSize field that carry the bounds and increment for that value. Fields
 * that fromSettings does not pass, such as isLoading, equalizerData, both output data objects and
 * showThemeDialog, keep their defaults, so they must be set later through copy.
 */
package info.allerel.player.models

import info.allerel.player.AppConfig
import info.allerel.player.ScreenState
import info.allerel.player.domain.PlayerPreferences
import info.allerel.player.domain.Theme
import info.allerel.player.ui.components.EqualizerData
import kotlin.math.roundToInt

/**
 * The defaults here apply whenever a field is not given, both for a fresh instance and for the
 * fields fromSettings leaves out. They are not checked against their own ranges.
 */
data class SettingsScreenState(
    val isLoading: Boolean = false,
    val enableControl: Boolean = true,
    val shuffleMusic: Boolean = true,
    val shuffleVideo: Boolean = true,
    val shufflePhoto: Boolean = true,
    val useCrossfade: Boolean = true,
    val crossfadeDuration: Int = 10,
    val crossfadeDurationRange: IntRange = 0..100,
    val crossfadeDurationStepSize: Int = 1,
    val crossfadeFractionFadeIn: Int = 0,
    val crossfadeFractionFadeOut: Int = 0,
    val updateInterval: Int = 15,
    val updateIntervalRange: IntRange = 0..100,
    val updateIntervalStepSize: Int = 1,
    val photoDuration: Int = 5,
    val photoDurationRange: IntRange = 0..100,
    val photoDurationStepSize: Int = 1,
    val usePhotoCrossfade: Boolean = true,
    val photoCrossfadeDuration: Int = 500,
    val photoCrossfadeDurationRange: IntRange = 200..2000,
    val photoCrossfadeDurationStepSize: Int = 100,
    val theme: Theme = Theme.DARK,
    val autorunAvailable: Boolean = false,
    val autorun: Boolean = false,
    val autorunDelay: Int = 15,
    val autorunDelayRange: IntRange = 0..100,
    val autorunDelayStepSize: Int = 15,
    val minimizeToTray: Boolean = false,
    val minimizeOnStart: Boolean = false,
    val autoPlayOnAppStart: Boolean = false,
    val autoPlayVideoPhoto: Boolean = true,
    val saveToExternalStorage: Boolean = false,
    val saveToExternalStorageAllowed: Boolean = false,
    val versionName: String = "",
    val mainDialogData: TrackInfo? = null,
    val equalizerAvailable: Boolean = false,
    val equalizerEnabled: Boolean = false,
    val equalizerData: EqualizerData? = null,
    val videoOutputsAvailable: Boolean = false,
    val videoOutputData: PlaybackConfig = PlaybackConfig(),
    val audioOutputsAvailable: Boolean = false,
    val audioOutputsData: AudioOutputData = AudioOutputData(),
    val showThemeDialog: Boolean = false,
    val minimizeToTrayAvailable: Boolean = false,
    val downloadSpeedLimit: DownloadSpeedLimit = DownloadSpeedLimit.UNLIMITED
) : ScreenState() {

    // Keeps every setting and only drops mainDialogData, so a dialog can be closed without
    // reloading the preferences.
    override fun emptyState(): ScreenState {
        return copy(mainDialogData = null)
    }

    companion object {
        /**
         * Reads each input once and copies the values into a new state. Nothing is written back to
         * the preferences, so changes made on the screen must be saved elsewhere.
         */
        fun fromSettings(
            preferences: PlayerPreferences,
            config: AppConfig,
            equalizerStore: EqualizerStore<*>
        ): SettingsScreenState {
            // The photo crossfade may not last longer than the photo itself (in milliseconds)
            val photoCrossfadeDurationRange = (preferences.photoCrossfadeRange.first..minOf(
                preferences.photoCrossfadeRange.last,
                preferences.photoDuration * 1000
            ))
            // The stored flag disables controls, so it is negated to match the positive
            // enableControl field.
            val enableControl = !preferences.playbackControls.disablePlayerControl
            // Stored fractions are turned into whole percentages, for example 0.25 becomes 25.
            // Both fade values use the same scaling.
            val crossfadeFractionFadeIn = (preferences.crossfadeFractionFadeIn * 100).roundToInt()
            val crossfadeFractionFadeOut = (preferences.crossfadeFractionFadeOut * 100).roundToInt()
            // The stored duration is clamped into the narrowed range. For example, with a stored
            // range of 200..2000 and photoDuration 1, the range becomes 200..1000 and a stored
            // 1500 is shown as 1000. coerceIn needs a non-empty range, so photoDuration * 1000
            // must not be below the range's lower bound.
            val photoCrossfadeDuration =
                preferences.photoCrossfadeDuration.coerceIn(photoCrossfadeDurationRange)

            // All four availability flags for autorun, video outputs, audio outputs and minimize
            // to tray come from config.isPremium(). Only equalizerAvailable depends on the
            // equalizer store. saveToExternalStorageAllowed is not passed and stays false.
            return SettingsScreenState(
                enableControl = enableControl,
                shuffleMusic = preferences.shuffleMusic,
                shuffleVideo = preferences.shuffleVideo,
                shufflePhoto = preferences.shufflePhoto,
                useCrossfade = preferences.useCrossfade,
                crossfadeDuration = preferences.crossfadeDuration,
                crossfadeDurationRange = preferences.crossfadeDurationRange,
                crossfadeDurationStepSize = preferences.crossfadeDurationStepSize,
                crossfadeFractionFadeIn = crossfadeFractionFadeIn,
                crossfadeFractionFadeOut = crossfadeFractionFadeOut,
                updateInterval = preferences.updateInterval,
                updateIntervalRange = preferences.updateIntervalRange,
                updateIntervalStepSize = preferences.updateIntervalStepSize,
                photoDuration = preferences.photoDuration,
                photoDurationRange = preferences.photoDurationRange,
                photoDurationStepSize = preferences.photoDurationStepSize,
                usePhotoCrossfade = preferences.usePhotoCrossfade,
                photoCrossfadeDuration = photoCrossfadeDuration,
                photoCrossfadeDurationRange = photoCrossfadeDurationRange,
                photoCrossfadeDurationStepSize = preferences.photoCrossfadeDurationStepSize,
                theme = preferences.theme,
                autorunAvailable = config.isPremium(),
                autorun = preferences.autorun,
                autorunDelay = preferences.autorunDelay,
                autorunDelayRange = preferences.autorunDelayRange,
                autorunDelayStepSize = preferences.autorunDelayStepSize,
                minimizeToTray = preferences.minimizeToTray,
                minimizeOnStart = preferences.minimizeOnStart,
                autoPlayOnAppStart = preferences.autoPlayOnAppStart,
                autoPlayVideoPhoto = preferences.autoPlayVideoPhoto,
                saveToExternalStorage = preferences.saveToExternalStorage,
                versionName = config.versionName(),
                mainDialogData = null,
                equalizerAvailable = equalizerStore.isAvailable(),
                equalizerEnabled = preferences.equalizerEnabled,
                videoOutputsAvailable = config.isPremium(),
                audioOutputsAvailable = config.isPremium(),
                minimizeToTrayAvailable = config.isPremium(),
                downloadSpeedLimit = preferences.downloadSpeedLimit
            )
        }
    }
}
