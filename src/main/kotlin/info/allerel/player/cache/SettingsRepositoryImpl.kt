/*
 * Implements PlayerSettings over a multiplatform-settings Settings: plain values use the library's
 * typed delegates, objects use the private json delegate, and theme and equalizer changes are
 * announced on events. A read that finds the key missing, or for JSON undecodable, returns the
 * default, so removing a key is how a value goes back to its default. Values without an onSet or a
 * custom setter change silently, so their readers must read them again.
 */
package info.allerel.player.cache

import com.russhwolf.settings.Settings
import com.russhwolf.settings.boolean
import com.russhwolf.settings.float
import com.russhwolf.settings.int
import com.russhwolf.settings.long
import com.russhwolf.settings.nullableString
import com.russhwolf.settings.string
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.SettingChange
import info.allerel.player.domain.Theme
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.SignUpData
import info.allerel.player.models.VideoOutput
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The program's one settings store. Each value is kept under its property name as the key in
 * [settings], the PreferencesSettings on the node "info/allerel/player" that CoreModule binds (the
 * splash reads "minimizeToTray" from that node before Koin starts). Objects are kept as JSON.
 */
class SettingsRepositoryImpl(private val settings: Settings) : PlayerSettings {

    /**
     * No replay, so a collector sees only changes made after it subscribes. The extra buffer lets
     * the setters' non-suspending tryEmit succeed while up to 8 events wait for slow collectors;
     * past that, tryEmit returns false and the event is lost.
     */
    private val mutableEvents = MutableSharedFlow<SettingChange>(extraBufferCapacity = 8)
    override val events: SharedFlow<SettingChange> = mutableEvents.asSharedFlow()

    /**
     * Each delegate keys its value by the property name, for example "shuffleMusic", so renaming a
     * property orphans the stored value, and the name in resettableKeys must change with it.
     */
    override var shuffleMusic by settings.boolean(defaultValue = true)
    override var shuffleVideo by settings.boolean(defaultValue = true)
    override var shufflePhoto by settings.boolean(defaultValue = true)

    override var useCrossfade by settings.boolean(defaultValue = true)
    /**
     * Stored as given: this class does not hold the value to crossfadeDurationRange, which is
     * published together with the step size.
     */
    override var crossfadeDuration by settings.int(defaultValue = 10)
    override val crossfadeDurationRange = PlayerSettings.crossfadeDurationRange
    override val crossfadeDurationStepSize = 1
    // 100 %: each ramp spans the whole crossfade (FadeController); at 0 % the old track falls
    // silent at once and the next one rises only at the very end, a gap instead of a crossfade.
    override var crossfadeFractionFadeIn by settings.float(defaultValue = 1f)
    override var crossfadeFractionFadeOut by settings.float(defaultValue = 1f)

    override var updateInterval by settings.int(defaultValue = 15)
    override val updateIntervalRange = PlayerSettings.updateIntervalRange
    override val updateIntervalStepSize = 1

    override var photoDuration by settings.int(defaultValue = 5)
    override val photoDurationRange = PlayerSettings.photoDurationRange
    override val photoDurationStepSize = 1

    override var usePhotoCrossfade by settings.boolean(defaultValue = true)
    override var photoCrossfadeDuration by settings.int(defaultValue = 500)
    override val photoCrossfadeDurationRange = PlayerSettings.photoCrossfadeDurationRange
    override val photoCrossfadeDurationStepSize = 100

    /**
     * The event is sent after the new JSON is written, so a collector that reads theme gets the
     * new value. It is sent on every set, even of an unchanged theme.
     */
    override var theme by json(Theme.serializer(), PlayerSettings.defaultTheme) {
        mutableEvents.tryEmit(SettingChange.Theme)
    }

    override var autorun by settings.boolean(defaultValue = false)
    override var autorunDelay by settings.int(defaultValue = 15)
    override val autorunDelayRange = PlayerSettings.autorunDelayRange
    override val autorunDelayStepSize = 15

    override var minimizeToTray by settings.boolean(defaultValue = false)
    override var minimizeOnStart by settings.boolean(defaultValue = false)
    override var autoPlayOnAppStart by settings.boolean(defaultValue = false)
    override var autoPlayVideoPhoto by settings.boolean(defaultValue = true)
    override var saveToExternalStorage by settings.boolean(defaultValue = false)
    override var switchToDefaultIfUnavailable by settings.boolean(defaultValue = true)
    override var dislikePopupShown by settings.boolean(defaultValue = false)
    override var pullToRefreshEnabled by settings.boolean(defaultValue = true)

    override var downloadSpeedLimit by json(DownloadSpeedLimit.serializer(), PlayerSettings.defaultSpeedLimit)
    override var videoOutput by json(VideoOutput.serializer().nullable, null)
    override var audioOutputId by settings.nullableString()

    /**
     * Written by hand instead of delegated so that the setter can emit. The literal key must equal
     * the property name for resettableKeys to find it.
     */
    override var equalizerEnabled: Boolean
        get() = settings.getBoolean("equalizerEnabled", false)
        set(value) {
            settings.putBoolean("equalizerEnabled", value)
            mutableEvents.tryEmit(SettingChange.EqualizerEnabled(value))
        }
    override var equalizerPreset by json(AppEqualizerPreset.serializer(), PlayerSettings.defaultEqualizerPreset) {
        mutableEvents.tryEmit(SettingChange.EqualizerPreset(it))
    }

    /**
     * Only the presence of a stored authToken is checked, not whether the server still accepts it.
     */
    override val isLoggedIn: Boolean get() = authToken != null
    override var authToken by settings.nullableString()
    override var refreshToken by settings.nullableString()
    override var userName by settings.nullableString()
    override var userAvatarUrl by settings.nullableString()
    override var userEmail by settings.nullableString()
    override var displayName by settings.nullableString()
    override var languageTag by settings.nullableString()
    override var domain by settings.string(defaultValue = "")
    override var serverUrl by settings.string(defaultValue = "")
    override var region by settings.string(defaultValue = "")
    override var landingUrl by settings.string(defaultValue = "")
    override var supportEmail by settings.string(defaultValue = "")
    override var supportPhone by settings.string(defaultValue = "")
    override var requestTimeout by settings.long(defaultValue = 0L)
    override var password by settings.string(defaultValue = "")
    /**
     * The settings screen's module takes this object's code as the session scope id, and uses an
     * empty id when this is null.
     */
    override var currentPlayback by json(PlaybackObject.serializer().nullable, null)
    override var playbackActive by settings.boolean(defaultValue = false)
    /**
     * The default SignUpData is built once, together with the delegate, so every read of a missing
     * key returns that same instance.
     */
    override var signUpData by json(SignUpData.serializer(), SignUpData())
    override var configurationVersion by settings.long(defaultValue = 0L)
    override var lastPlayedPosition by settings.long(defaultValue = 0L)
    override var isTermsAccepted by settings.boolean(defaultValue = false)
    override var isPrivacyAccepted by settings.boolean(defaultValue = false)
    override var isDownloadOnWifi by settings.boolean(defaultValue = false)
    override var onboardingDone by settings.boolean(defaultValue = false)
    override var legacyMigrated by settings.boolean(defaultValue = false)

    /**
     * Drops what the next sync fetches again; settings and account stay.
     */
    override fun clearCache() {
        // Removing the key instead of writing 0 makes the next read fall back to the delegate's
        // default.
        settings.remove("configurationVersion")
        settings.remove("lastPlayedPosition")
    }

    /**
     * Every settings-screen value goes back to its default; the account and session values stay.
     */
    override fun reset() {
        // Removing the keys, rather than writing the defaults, leaves each value to its delegate's
        // default on the next read and emits nothing per key.
        resettableKeys.forEach(settings::remove)
        mutableEvents.tryEmit(SettingChange.Theme)
        // These reads run after the removal, so the events carry the defaults: false and
        // PlayerSettings.defaultEqualizerPreset.
        mutableEvents.tryEmit(SettingChange.EqualizerEnabled(equalizerEnabled))
        mutableEvents.tryEmit(SettingChange.EqualizerPreset(equalizerPreset))
    }

    private fun <T> json(
        serializer: KSerializer<T>,
        defaultValue: T,
        onSet: (T) -> Unit = {},
    ) = object : ReadWriteProperty<Any?, T> {
        // A missing key and a string that fails to decode both yield defaultValue. For example, a
        // stored "{" makes decodeFromString throw, runCatching turns that into null, and the
        // default is returned.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            settings.getStringOrNull(property.name)
                ?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }
                ?: defaultValue

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // A null is removed rather than stored as JSON null, so a nullable setting cleared
            // this way reads back as its default.
            if (value == null) {
                settings.remove(property.name)
            } else {
                // The default Json instance rejects unknown keys, so JSON written with an extra
                // field fails to decode and reads as the default.
                settings.putString(property.name, Json.encodeToString(serializer, value))
            }
            // onSet runs after the write, for null too, so a listener that reads the property sees
            // the new value.
            onSet(value)
        }
    }

    private companion object {
        /**
         * Keys not listed here, such as authToken, dislikePopupShown or pullToRefreshEnabled, keep
         * their values through reset.
         */
        val resettableKeys = listOf(
            "shuffleMusic", "shuffleVideo", "shufflePhoto",
            "useCrossfade", "crossfadeDuration", "crossfadeFractionFadeIn", "crossfadeFractionFadeOut",
            "updateInterval", "photoDuration", "usePhotoCrossfade", "photoCrossfadeDuration",
            "theme", "autorun", "autorunDelay", "minimizeToTray", "minimizeOnStart",
            "autoPlayOnAppStart", "autoPlayVideoPhoto", "saveToExternalStorage",
            "switchToDefaultIfUnavailable", "downloadSpeedLimit", "videoOutput", "audioOutputId",
            "equalizerEnabled", "equalizerPreset",
        )
    }
}
