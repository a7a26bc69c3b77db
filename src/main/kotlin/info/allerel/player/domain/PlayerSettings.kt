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

    var photoCrossfadeDuration: Int
    val photoCrossfadeDurationRange: IntRange
    val autorunDelayStepSize: Int
    var autorun: Boolean
    var autorunDelay: Int
    val autorunDelayRange: IntRange
    val photoCrossfadeDurationStepSize: Int
    var minimizeToTray: Boolean
    var minimizeOnStart: Boolean
    var usePhotoCrossfade: Boolean
    var autoPlayOnAppStart: Boolean
    var autoPlayVideoPhoto: Boolean
    var dislikePopupShown: Boolean
    var switchToDefaultIfUnavailable: Boolean
    var lastPlayedPosition: Long
    var downloadSpeedLimit: DownloadSpeedLimit
    var signUpData: SignUpData
    var isTermsAccepted: Boolean
    var isPrivacyAccepted: Boolean
    var saveToExternalStorage: Boolean
    var equalizerEnabled: Boolean
    var equalizerPreset: AppEqualizerPreset
    var videoOutput: VideoOutput?
    var audioOutputId: String?
    var pullToRefreshEnabled: Boolean

    /**
     * Resets preferences to their defaults.
     */
    fun reset()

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
    var configurationVersion: Long
    var domain: String

    /**
     * The chosen server's url (the API base) and its region code (a folder of the files' urls).
     */
    var serverUrl: String
    var region: String

    /**
     * The chosen server's landing page, support e-mail and support phone, and the request timeout
     * the server list gives (ms).
     */
    var landingUrl: String
    var supportEmail: String
    var supportPhone: String
    var requestTimeout: Long

    /**
     * The signed-in account's password; its login is [userName]. Both are sent again when another
     * object of the account is chosen.
     */
    var password: String

    var theme: Theme
    var currentPlayback: PlaybackObject?

    /**
     * Whether playback ran when the program last stopped or started it, so the next start resumes it.
     */
    var playbackActive: Boolean
    var shuffleMusic: Boolean
    var shuffleVideo: Boolean
    var shufflePhoto: Boolean
    var useCrossfade: Boolean
    var crossfadeDuration: Int
    val crossfadeDurationRange: IntRange
    val crossfadeDurationStepSize: Int

    var crossfadeFractionFadeIn: Float
    var crossfadeFractionFadeOut: Float
    var updateInterval: Int
    val updateIntervalRange: IntRange
    val updateIntervalStepSize: Int
    var photoDuration: Int
    val photoDurationRange: IntRange
    val photoDurationStepSize: Int
    var isDownloadOnWifi: Boolean
    var onboardingDone: Boolean

    /**
     * Whether the previous (Qt) version's settings and database were looked for and carried over.
     */
    var legacyMigrated: Boolean

    fun clearCache()
    /**
     * Hot stream of setting changes; collectors see only changes emitted after they subscribe.
     */
    val events: SharedFlow<SettingChange>

    // The start chain's names (AppSettings) for these values: started hidden in the tray, the
    // delayed start at login, the media window's screen.
    fun isStartHidden(): Boolean = minimizeToTray
    fun isEnableDelayedAutostart(): Boolean = autorun
    fun getDelayedAutostartSeconds(): Int = autorunDelay
    val connectedVideoOutput: VideoOutput? get() = videoOutput

    /**
     * Shared limits and defaults, reachable as PlayerSettings.Defaults without an instance.
     */
    companion object Defaults {
        val defaultTheme = Theme.SYSTEM
        // Ranges are inclusive at both ends, e.g. 3..20 allows 18 values.
        val photoDurationRange = 3..20
        val updateIntervalRange = 15..60
        val crossfadeDurationRange = 2..20
        val photoCrossfadeDurationRange = 200..2000
        val autorunDelayRange = 15..60
        val delayedRange = autorunDelayRange
        val defaultEqualizerPreset = AppEqualizerPreset.defaultPreset()
        val defaultSpeedLimit = DownloadSpeedLimit.UNLIMITED
    }
}
