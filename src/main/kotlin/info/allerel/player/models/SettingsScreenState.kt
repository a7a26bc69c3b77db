/*
 * Holds everything the settings screen shows as one immutable snapshot. create builds it from the
 * stored Settings, the Platform and the player Capabilities. Most values are copied one to one.
 * The photo crossfade is clamped against the photo duration, the fade fractions become whole
 * percentages, and desktop-only options follow platform.isDesktop. reset drops the open dialog and
 * keeps every other value, and a set of read-only aliases exposes some fields under second names.
 */
package info.allerel.player.models

import info.allerel.player.BaseState
import info.allerel.player.Platform
import info.allerel.player.domain.Settings
import info.allerel.player.domain.Theme
import info.allerel.player.ui.components.EqualizerBands
import kotlin.math.roundToInt

/**
 * Each slider-style setting comes as a value, an allowed IntRange and a step size. The defaults
 * here apply only where a caller passes nothing, such as the fields create leaves out. Being a
 * data class, a change is made by copy, and two states with equal fields compare equal.
 */
data class SettingsScreenState(
    val isLoading: Boolean = false,

    val enableControl: Boolean = true,

    val shuffleMusic: Boolean = true,
    val shuffleVideo: Boolean = true,
    val shufflePhoto: Boolean = true,

    val useCrossfade: Boolean = true,
    val crossfadeDuration: Int = 10,
    val crossfadeDurationRange: IntRange = IntRange(0, 100),
    val crossfadeDurationStepSize: Int = 1,
    val crossfadeFractionFadeIn: Int = 0,
    val crossfadeFractionFadeOut: Int = 0,

    val updateInterval: Int = 15,
    val updateIntervalRange: IntRange = IntRange(0, 100),
    val updateIntervalStepSize: Int = 1,

    val photoDuration: Int = 5,
    val photoDurationRange: IntRange = IntRange(0, 100),
    val photoDurationStepSize: Int = 1,

    val usePhotoCrossfade: Boolean = true,
    val photoCrossfadeDuration: Int = 500,
    val photoCrossfadeDurationRange: IntRange = IntRange(200, 2000),
    val photoCrossfadeDurationStepSize: Int = 100,

    val theme: Theme = Theme.DARK,

    val autorunAvailable: Boolean = false,
    val autorun: Boolean = false,
    val autorunDelay: Int = 15,
    val autorunDelayRange: IntRange = IntRange(0, 100),
    val autorunDelayStepSize: Int = 15,

    val minimizeToTray: Boolean = false,
    val minimizeOnStart: Boolean = false,

    val autoPlayOnAppStart: Boolean = false,
    val autoPlayVideoPhoto: Boolean = true,

    val saveToExternalStorage: Boolean = false,
    val saveToExternalStorageAllowed: Boolean = false,

    val versionName: String = "",

    val mainDialogData: MainDialogData? = null,

    val equalizerAvailable: Boolean = false,
    val equalizerEnabled: Boolean = false,
    val equalizerData: EqualizerBands? = null,

    val videoOutputsAvailable: Boolean = false,
    val videoOutputData: VideoOutputData = VideoOutputData(),

    val audioOutputsAvailable: Boolean = false,
    val audioOutputsData: AudioOutputData = AudioOutputData(),

    val showThemeDialog: Boolean = false,

    val minimizeToTrayAvailable: Boolean = false,

    val downloadSpeedLimit: DownloadSpeedLimit = DownloadSpeedLimit.UNLIMITED,

    val switchToDefaultIfUnavailable: Boolean = true
) : BaseState() {
    // Same state without the currently shown dialog.
    override fun reset(): BaseState {
        // copy keeps every other field as it is, so a state that already has no dialog comes back
        // equal to the original.
        return copy(
            mainDialogData = null
        )
    }

    // Other names the screen's layouts and items read these values by.
    val audioOutputData: AudioOutputData get() = audioOutputsData
    val noticeDismissed: Boolean get() = enableControl
    // Empty by default; create fills it from platform.versionName.
    val headerInfo: String get() = versionName
    val updateIntervalStep: Int get() = updateIntervalStepSize
    val overlayState: Boolean get() = isLoading
    // Stays null after create, because create never sets equalizerData.
    val dialogState: EqualizerBands? get() = equalizerData
    val crossfading: Boolean get() = useCrossfade
    val crossfadeDurationSteps: Int get() = crossfadeDurationStepSize

    companion object {
        /**
         * Builds the first state for the screen. Fields not named here keep their defaults:
         * isLoading, mainDialogData, equalizerData, the video and audio output data,
         * showThemeDialog and saveToExternalStorageAllowed. Autorun, video and audio outputs and
         * tray minimizing are offered only when platform.isDesktop is true, whatever the stored
         * settings say.
         */
        fun create(settings: Settings, platform: Platform, capabilities: Capabilities): SettingsScreenState {
            // The photo crossfade (ms) may not exceed the photo duration (s).
            val photoCrossfadeDurationRange = IntRange(
                settings.photoCrossfadeDurationRange.first,
                settings.photoCrossfadeDurationRange.last.coerceAtMost(settings.photoDuration * 1000)
            )
            // Example: with a stored range of 200..2000 and photoDuration 1, the range becomes
            // 200..1000 and a stored crossfade of 1500 is coerced down to 1000. With photoDuration
            // 5, the 5000 cap leaves 200..2000 unchanged. If photoDuration times 1000 falls below
            // the range's first value, the range is empty and coerceIn throws
            // IllegalArgumentException, so photoDuration must be at least that large. The fade
            // fractions are scaled by 100 and rounded, so 0.333 becomes 33 and 0.255 becomes 26.
            return SettingsScreenState(
                photoCrossfadeDurationRange = photoCrossfadeDurationRange,
                enableControl = !settings.controlSettings.disablePlayerControl,
                shuffleMusic = settings.shuffleMusic,
                shuffleVideo = settings.shuffleVideo,
                shufflePhoto = settings.shufflePhoto,
                useCrossfade = settings.useCrossfade,
                crossfadeDuration = settings.crossfadeDuration,
                crossfadeDurationRange = settings.crossfadeDurationRange,
                crossfadeDurationStepSize = settings.crossfadeDurationStepSize,
                crossfadeFractionFadeIn = (100f * settings.crossfadeFractionFadeIn).roundToInt(),
                crossfadeFractionFadeOut = (100f * settings.crossfadeFractionFadeOut).roundToInt(),
                updateInterval = settings.updateInterval,
                updateIntervalRange = settings.updateIntervalRange,
                updateIntervalStepSize = settings.updateIntervalStepSize,
                photoDuration = settings.photoDuration,
                photoDurationRange = settings.photoDurationRange,
                photoDurationStepSize = settings.photoDurationStepSize,
                usePhotoCrossfade = settings.usePhotoCrossfade,
                photoCrossfadeDuration = settings.photoCrossfadeDuration.coerceIn(photoCrossfadeDurationRange),
                photoCrossfadeDurationStepSize = settings.photoCrossfadeDurationStepSize,
                theme = settings.theme,
                autorunAvailable = platform.isDesktop,
                autorun = settings.autorun,
                autorunDelay = settings.autorunDelay,
                autorunDelayRange = settings.autorunDelayRange,
                autorunDelayStepSize = settings.autorunDelayStepSize,
                minimizeToTray = settings.minimizeToTray,
                minimizeOnStart = settings.minimizeOnStart,
                autoPlayOnAppStart = settings.autoPlayOnAppStart,
                autoPlayVideoPhoto = settings.autoPlayVideoPhoto,
                saveToExternalStorage = settings.saveToExternalStorage,
                versionName = platform.versionName,
                equalizerAvailable = capabilities.isEqualizerAvailable,
                equalizerEnabled = settings.equalizerEnabled,
                videoOutputsAvailable = platform.isDesktop,
                audioOutputsAvailable = platform.isDesktop,
                minimizeToTrayAvailable = platform.isDesktop,
                downloadSpeedLimit = settings.downloadSpeedLimit,
                switchToDefaultIfUnavailable = settings.switchToDefaultIfUnavailable
            )
        }
    }
}
