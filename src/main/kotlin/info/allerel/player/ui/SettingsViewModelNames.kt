/*
 * Forwards the settings screen's names to the members that hold the values: event type aliases,
 * view model calls, store setters, output selection, equalizer access and screen-state copies,
 * each a single call or assignment. A name and its target often differ, so only the body shows
 * what a name reaches; for instance, setAutoPlay writes shuffleMusic. In the screen-state copy,
 * each parameter defaults to the one before it in its chain, so when two names of one field are
 * both passed, the later one wins. Example: isLoading = true with firstFlag = false leaves
 * isLoading false, while isLoading = true alone flows through to firstFlag and sets it true.
 */
package info.allerel.player.ui

import info.allerel.player.audio.AudioEngine
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.currentItem
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.AudioOutputData
import info.allerel.player.models.AudioOutputSelector
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.EqualizerBand
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackModel
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.ui.components.EqualizerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * The names the settings view model, its reducers and collectors call the store, the chosen
 * object's session, the equalizer and the screen state by (notes/settings.md); each forwards to
 * the one member that holds the value.
 */

/** The dialog events under the names the settings and log view models handle them by. */
typealias ScreenEffect = DialogEvent
/**
 * ScreenEffect, CommonUiEvent and DialogEvent are one type, so an is-check or when branch on any
 * of them matches the others.
 */
typealias CommonUiEvent = DialogEvent

/** The events a dialog's button sends. */
typealias MedialateEvent = UiEvent

/**
 * Forwards the event unchanged to onEvent, so both names route an event alike.
 */
fun SettingsViewModel.onAction(event: UiEvent) = onEvent(event)

/**
 * Another name for refreshPlayback, with no extra step.
 */
fun SettingsViewModel.refresh() = refreshPlayback()

/**
 * The reducer is passed to updateState as given; it receives a state and returns the next one.
 */
fun SettingsViewModel.applyStateUpdate(reducer: suspend (SettingsScreenState) -> SettingsScreenState) =
    updateState(reducer)

// The store's values under the setter names the view model writes them by.
fun PlayerSettings.setAutoPlay(value: Boolean) { shuffleMusic = value }
/**
 * setNotifications writes shuffleVideo, and setCrossfade on the next line writes shufflePhoto.
 * Like every setter here, the value is stored as given, with no check or conversion.
 */
fun PlayerSettings.setNotifications(value: Boolean) { shuffleVideo = value }
fun PlayerSettings.setCrossfade(value: Boolean) { shufflePhoto = value }
/**
 * setNormalize writes useCrossfade.
 */
fun PlayerSettings.setNormalize(value: Boolean) { useCrossfade = value }
fun PlayerSettings.setCrossfadeDuration(value: Int) { crossfadeDuration = value }
/**
 * setVolume and setPitch on the next line write the crossfade fade-in and fade-out fractions.
 */
fun PlayerSettings.setVolume(value: Float) { crossfadeFractionFadeIn = value }
fun PlayerSettings.setPitch(value: Float) { crossfadeFractionFadeOut = value }
/**
 * setCacheLimit writes updateInterval.
 */
fun PlayerSettings.setCacheLimit(value: Int) { updateInterval = value }
fun PlayerSettings.setUsePhotoCrossfade(value: Boolean) { usePhotoCrossfade = value }
fun PlayerSettings.setPhotoCrossfadeDuration(value: Int) { photoCrossfadeDuration = value }
fun PlayerSettings.setPhotoDuration(value: Int) { photoDuration = value }
fun PlayerSettings.setDownloadSpeedLimit(value: DownloadSpeedLimit) { downloadSpeedLimit = value }
fun PlayerSettings.setAutorun(value: Boolean) { autorun = value }
fun PlayerSettings.setAutorunDelay(value: Int) { autorunDelay = value }
fun PlayerSettings.setMinimizeToTray(value: Boolean) { minimizeToTray = value }
fun PlayerSettings.setMinimizeOnStart(value: Boolean) { minimizeOnStart = value }
fun PlayerSettings.setAutoPlayOnAppStart(value: Boolean) { autoPlayOnAppStart = value }
fun PlayerSettings.setAutoPlayVideoPhoto(value: Boolean) { autoPlayVideoPhoto = value }
fun PlayerSettings.setSaveToExternalStorage(value: Boolean) { saveToExternalStorage = value }
fun PlayerSettings.setEqualizerEnabled(value: Boolean) { equalizerEnabled = value }
fun PlayerSettings.setEqualizerPreset(value: AppEqualizerPreset) { equalizerPreset = value }
fun PlayerSettings.setSwitchToDefaultIfUnavailable(value: Boolean) { switchToDefaultIfUnavailable = value }
fun PlayerSettings.setVideoOutput(value: VideoOutput) { videoOutput = value }
/**
 * A null id is stored as it is; resolveOutput below also takes the id as nullable.
 */
fun PlayerSettings.setAudioOutputId(value: String?) { audioOutputId = value }

/** Whether the content is kept in external storage. */
val PlayerSettings.syncLibrary: Boolean get() = saveToExternalStorage

/**
 * Read from photoCrossfadeDurationRange on every access, never cached.
 */
val PlayerSettings.photoCrossfadeRange: IntRange get() = photoCrossfadeDurationRange

/** The chosen object (its code names its session). */
val PlayerSettings.profile: PlaybackObject get() = currentItem()

/** Signals each change of the audio output list. */
fun AudioEngine.searchQuery(): Flow<Unit> = observe().map { }

/** Downloads the configuration's content again, into the storage the store now names. */
suspend fun PeriodProvider.applySyncLibrary(external: Boolean) = update()

/**
 * outputId becomes the selector's default id, and translation is passed through unchanged. The
 * named arguments items, defaultId and translationProvider match none of this wrapper's own
 * parameters, so the call reaches the selector's own function instead of recursing.
 */
suspend fun AudioOutputSelector.resolveOutput(
    outputs: List<AudioOutput>,
    outputId: String?,
    translation: suspend (String) -> String
): AudioOutputData = resolveOutput(items = outputs, defaultId = outputId, translationProvider = translation)

/**
 * The store, the AppConfig and the playback model go in as settings, platform and capabilities.
 * Those argument names select the companion's other create rather than this one.
 */
fun SettingsScreenState.Companion.create(
    settingsStore: PlayerSettings,
    sessionInfo: info.allerel.player.AppConfig,
    equalizerRepository: PlaybackModel<*>
): SettingsScreenState = create(settings = settingsStore, platform = sessionInfo, capabilities = equalizerRepository)

/**
 * The id, null included, is passed straight to createDefault.
 */
fun VideoOutputData.VideoOutputDataFactory.create(id: VideoOutput?): VideoOutputData = createDefault(id)

// The equalizer under the names the view model calls it by.
fun PlaybackModel<*>.setPreset(mode: AppEqualizerPreset) = setPreset(preset = mode)

/**
 * Returns the list loadPresets gives, unchanged.
 */
suspend fun PlaybackModel<*>.loadBands(): List<AppEqualizerPreset> = loadPresets()

/**
 * Reads the data's preset property.
 */
fun EqualizerData.currentPreset(): AppEqualizerPreset = preset

/**
 * Sets only selectedOutput; a null output is passed through as the new selection.
 */
fun AudioOutputData.copy(output: AudioOutput?): AudioOutputData = copy(selectedOutput = output)

/**
 * Does the same for the video output data.
 */
fun VideoOutputData.copy(output: VideoOutput?): VideoOutputData = copy(selectedOutput = output)

/**
 * The screen state's copy under the field names its reducers write (each name is the field
 * after the arrow in notes/settings.md's reducer list); a field given under two names takes the
 * one that was passed.
 */
fun SettingsScreenState.copy(
    isLoading: Boolean = this.isLoading,
    isInfoDialogVisible: Boolean = isLoading,
    showPlayerErrorModal: Boolean = isInfoDialogVisible,
    firstFlag: Boolean = showPlayerErrorModal,
    muteOnOff: Boolean = shuffleMusic,
    showPrimaryVideoControls: Boolean = shuffleVideo,
    showVideoErrorBox: Boolean = shufflePhoto,
    showAudioOutputPicker: Boolean = useCrossfade,
    firstInt: Int = crossfadeDuration,
    secondInt: Int = crossfadeFractionFadeIn,
    thirdInt: Int = crossfadeFractionFadeOut,
    seekBarProgress: Int = updateInterval,
    playbackErrorHandled: Boolean = usePhotoCrossfade,
    fourthInt: Int = photoCrossfadeDuration,
    showFilePicker: Boolean = showThemeDialog,
    isPresetDialogVisible: Boolean = showFilePicker,
    isSkipNextPreviousInMediaSessionEnabled: Boolean = autorun,
    mediaSessionSeekJumpSeconds: Int = autorunDelay,
    isUpdateDialogVisible: Boolean = minimizeToTray,
    flagThree: Boolean = isUpdateDialogVisible,
    isSeekJumpDialogVisible: Boolean = minimizeOnStart,
    flagTwo: Boolean = isSeekJumpDialogVisible,
    isInAppUpdateEnabled: Boolean = autoPlayOnAppStart,
    isOnlineVideoIndexingEnabled: Boolean = autoPlayVideoPhoto,
    playing: Boolean = saveToExternalStorage,
    isStartupUpdateCheckEnabled: Boolean = playing,
    maxValueEnabled: Boolean = saveToExternalStorageAllowed,
    playerData: MainDialogData? = mainDialogData,
    flag: Boolean = equalizerEnabled,
    equalizerPresets: EqualizerData? = equalizerData,
    resetValue: EqualizerData? = equalizerPresets,
    audioOutputData: AudioOutputData = audioOutputsData,
    videoOutputData: VideoOutputData = this.videoOutputData,
    showCrashReportBox: Boolean = switchToDefaultIfUnavailable,
): SettingsScreenState = copy(
    isLoading = firstFlag,
    shuffleMusic = muteOnOff,
    shuffleVideo = showPrimaryVideoControls,
    shufflePhoto = showVideoErrorBox,
    useCrossfade = showAudioOutputPicker,
    crossfadeDuration = firstInt,
    crossfadeFractionFadeIn = secondInt,
    crossfadeFractionFadeOut = thirdInt,
    updateInterval = seekBarProgress,
    usePhotoCrossfade = playbackErrorHandled,
    photoCrossfadeDuration = fourthInt,
    showThemeDialog = isPresetDialogVisible,
    autorun = isSkipNextPreviousInMediaSessionEnabled,
    autorunDelay = mediaSessionSeekJumpSeconds,
    minimizeToTray = flagThree,
    minimizeOnStart = flagTwo,
    autoPlayOnAppStart = isInAppUpdateEnabled,
    autoPlayVideoPhoto = isOnlineVideoIndexingEnabled,
    saveToExternalStorage = isStartupUpdateCheckEnabled,
    saveToExternalStorageAllowed = maxValueEnabled,
    mainDialogData = playerData,
    equalizerEnabled = flag,
    equalizerData = resetValue,
    audioOutputsData = audioOutputData,
    videoOutputData = videoOutputData,
    switchToDefaultIfUnavailable = showCrashReportBox,
)

/**
 * The given name is written into description.
 */
fun AudioOutput.copy(name: String): AudioOutput = copy(description = name)

/**
 * id goes into name, and bands replaces the preset's bands.
 */
fun AppEqualizerPreset.copy(id: String, bands: List<EqualizerBand>): AppEqualizerPreset = copy(name = id, bands = bands)
