package info.allerel.player.domain

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.SignUpData
import info.allerel.player.models.VideoOutput

import kotlinx.coroutines.flow.SharedFlow

/**
 * Persistent player preferences, account state and playback state behind one interface.
 */
interface PlayerSettings {

    var maxConcurrentDownloads: Int
    val concurrentDownloadsRange: IntRange
    val hideDelaySeconds: Int
    var isEqualizerEnabled: Boolean
    var equalizerSelectedBand: Int
    val equalizerGainRange: IntRange
    val equalizerPresetIndex: Int
    var isGaplessEnabled: Boolean
    var isNormalizeVolume: Boolean
    var isSkipSilence: Boolean
    var isCompactMode: Boolean
    var isHapticFeedback: Boolean
    var isSleepTimerActive: Boolean
    var isLockscreenControls: Boolean
    var lastPlayedPosition: Long
    var downloadSpeedLimit: DownloadSpeedLimit
    var signUpData: SignUpData
    var isTermsAccepted: Boolean
    var isPrivacyAccepted: Boolean
    var isLyricsVisible: Boolean
    var isSubscribed: Boolean
    var equalizerPreset: AppEqualizerPreset
    var videoOutput: VideoOutput
    var outputDevice: String

    /**
     * Resets preferences to their defaults.
     */
    fun resetToDefaults()

    /**
     * Read-only; implementations derive it from stored account data.
     */
    val isLoggedIn: Boolean

    var authToken: String?
    var refreshToken: String?
    var userName: String?
    var userAvatarUrl: String?
    var userEmail: String?
    var displayName: String?

    var languageTag: String?
    var lastSyncTime: Long
    var region: String?

    var theme: Theme
    var currentPlayback: PlaybackObject?
    var isNotificationsEnabled: Boolean
    var isAutoPlayEnabled: Boolean
    var isShuffleEnabled: Boolean
    var isRepeatEnabled: Boolean
    var volumeLevel: Int
    val volumeRange: IntRange
    val seekStepSeconds: Int

    var playbackSpeed: Float
    var pitch: Float
    var sleepTimerMinutes: Int
    val sleepTimerRange: IntRange
    val bufferSeconds: Int
    var maxCacheMb: Int
    val cacheRange: IntRange
    val retryCount: Int
    var isDownloadOnWifi: Boolean
    var onboardingDone: Boolean

    fun clearCache()
    /**
     * Hot stream of setting changes; collectors see only changes emitted after they subscribe.
     */
    val changes: SharedFlow<SettingChange>

    /**
     * Shared limits and defaults, reachable as PlayerSettings.Defaults without an instance.
     */
    companion object Defaults {
        val defaultTheme = Theme.SYSTEM
        // Ranges are inclusive at both ends, e.g. 3..20 allows 18 values.
        val skipRange = 3..20
        val sleepTimerRange = 15..60
        val downloadConcurrencyRange = 2..20
        val bufferSizeRange = 200..2000
        val hideDelayRange = 15..60
        val defaultEqualizerPreset = AppEqualizerPreset.defaultPreset()
        val defaultSpeedLimit = DownloadSpeedLimit.UNLIMITED
    }
}
