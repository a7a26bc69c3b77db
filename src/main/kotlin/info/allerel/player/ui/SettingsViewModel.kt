/*
 * Settings screen view model that turns each UI event into a write to the settings store, and
 * sometimes to the equalizer capability or the current CacheStore, followed by a reduce of
 * SettingsScreenState. The initial state is built from the store, the platform and the
 * capabilities. Two collectors start at construction. Most handlers read the flag from the current
 * UI state, negate it, persist it and then reduce. The slower handlers reduce a transient state
 * first and finish inside a viewModelScope coroutine. currentRepository() builds a new CacheStore
 * from the profile code on each call, so there is no instance held between handlers.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.Platform
import info.allerel.player.Res
import info.allerel.player.audio.AudioManager
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.playback.CacheMode
import info.allerel.player.domain.Settings
import info.allerel.player.domain.playback.CacheStore
import info.allerel.player.domain.registry.PlaylistRepository
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.AudioOutputSelector
import info.allerel.player.models.Capabilities
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.Track
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.models.create
import info.allerel.player.ui.components.BandGainEditor
import info.allerel.player.ui.components.EqualizerAction
import info.allerel.player.ui.components.EqualizerBands
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.ContentTypeFilter
import info.allerel.player.utils.audioLogoPath
import info.allerel.player.utils.clearPlayerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * The same three inputs passed to SettingsScreenState.create here are used again by resetSettings,
 * so a reset yields the same shape of state as a fresh screen.
 */
class SettingsViewModel(
    private val settingsStore: Settings,
    private val sessionInfo: Platform,
    private val equalizerRepository: Capabilities,
    private val playlistRepository: PlaylistRepository,
    private val sessionManager: PeriodProvider,
    private val audioManager: AudioManager
) : BaseViewModel<SettingsScreenState, MainRouting>(
    SettingsScreenState.create(
        settingsStore = settingsStore,
        sessionInfo = sessionInfo,
        equalizerRepository = equalizerRepository
    )
) {

    /**
     * Shared by refreshPlayback, which resolves the selected output, and selectAudioOutput, which
     * records an explicit choice, so both paths see the same selection.
     */
    private val playbackCache = AudioOutputSelector()

    /**
     * observeSettings always subscribes, while observeSearchQuery subscribes only if the platform
     * session is active at construction time and is not retried later.
     */
    init {
        observeSettings()
        observeSearchQuery()
    }

    /**
     * Each call wraps resolve(profile.code) and the store in a new CacheStore, so two calls in one
     * handler work on two separate instances.
     */
    private fun currentRepository(): CacheStore =
        playlistRepository.cacheFor(settingsStore.profile.code)

    private fun observeSearchQuery() {
        // With no active session nothing is collected, and search queries never reach the
        // collector for the life of this view model.
        if (!sessionInfo.isActive()) return
        viewModelScope.launch {
            // debounce passes only a value followed by 300 ms of quiet; emissions at 0, 100 and
            // 250 ms deliver just the 250 ms value, at about 550 ms.
            audioManager.searchQuery().debounce(300L).collect(UnitFlowCollector(this@SettingsViewModel))
        }
    }

    private fun observeSettings() {
        viewModelScope.launch {
            // The profile code is read once, when this coroutine starts, so the collector keeps
            // following that repository even if the profile later changes.
            currentRepository().events.collect(EventFlowCollector(this@SettingsViewModel))
        }
    }

    override fun onEvent(event: UiEvent) {
        // EqualizerAction is converted with BandGainEditor.of and dispatched again through this
        // method, and ScreenEffect goes to the base class's handler without touching state.
        when (event) {
            is SettingsEvent2 -> when (event) {
                SettingsEvent2.UpdateOutputs -> refreshPlayback()
                SettingsEvent2.ShuffleMusicChanged -> toggleAutoPlay()
                SettingsEvent2.ShufflePhotoChanged -> toggleCrossfade()
                SettingsEvent2.ShuffleVideoChanged -> toggleNotifications()
                SettingsEvent2.UseCrossfadeChanged -> toggleNormalize()
                is SettingsEvent2.CrossfadeDurationChanged -> setSeekOffset(event.value)
                is SettingsEvent2.FractionFadeInChanged -> setVolumeLevel(event.value)
                is SettingsEvent2.FractionFadeOutChanged -> setPitch(event.value)
                SettingsEvent2.UsePhotoCrossfadeChanged -> toggleAlwaysOn()
                is SettingsEvent2.PhotoCrossfadeDurationChanged -> setMaxConnections(event.value)
                is SettingsEvent2.UpdateIntervalChanged -> setCacheLimit(event.value)
                is SettingsEvent2.PhotoDurationChanged -> setTrimLength(event.value)
                SettingsEvent2.ThemeClicked -> navigateToTheme()
                // ThemeChanged has no effect here; only ThemeClicked navigates.
                SettingsEvent2.ThemeChanged -> onIgnore()
                SettingsEvent2.AutorunChanged -> toggleRepeat()
                is SettingsEvent2.AutorunDelayChanged -> setBufferDuration(event.value)
                SettingsEvent2.MinimizeToTrayChanged -> toggleGapless()
                SettingsEvent2.MinimizeOnStartChanged -> toggleShuffle()
                SettingsEvent2.AutoPlayOnAppStartChanged -> toggleDownloadOnly()
                SettingsEvent2.AutoPlayVideoPhotoChanged -> toggleHighQuality()
                is SettingsEvent2.SaveToExternalStorageChanged -> refreshContentFilters()
                is SettingsEvent2.DownloadSpeedLimitChanged -> setDownloadSpeedLimit(event.limit)
                SettingsEvent2.OpenLogs -> navigateToLogs()
                SettingsEvent2.LogOutClicked -> navigateToLogout()
                SettingsEvent2.EqualizerEnableChanged -> toggleSyncLibrary()
                is SettingsEvent2.VideoOutputChanged -> selectVideoOutput(event.videoOutput)
                SettingsEvent2.ShowThemeDialog -> onClearCache()
                SettingsEvent2.CloseThemeDialog -> onResetPresets()
                SettingsEvent2.ExternalStorageExtracted -> onRestoreDefaults()
                SettingsEvent2.ConfirmChangeStorage -> resetAllOptions()
                is SettingsEvent2.AudioOutputChanged -> selectAudioOutput(event.audioOutput)
                SettingsEvent2.SwitchToDefaultIfUnavailableChanged -> toggleVisualizer()
                SettingsEvent2.TestSoundClicked -> addNewTrack()
                SettingsEvent2.ResetSettingsClick -> onOpenPrivacy()
                SettingsEvent2.ResetSettingsConfirm -> resetSettings()
            }
            is BandGainEditor -> when (event) {
                is BandGainEditor.BandChange -> onEqualizerEventA(event)
                BandGainEditor.ReloadBands -> reloadEqualizerBands()
                BandGainEditor.SaveEqualizer -> saveCurrentEqualizer()
                is BandGainEditor.VolumeChanged -> saveEqualizerPreset(event.value)
                is BandGainEditor.PresetSelected -> applyEqualizerPreset(event.value)
                BandGainEditor.LoadPreset -> loadSavedPreset()
            }
            is EqualizerAction -> onEvent(BandGainEditor.of(event))
            is ScreenEffect -> emitEffect(event)
        }
    }

    /**
     * Returns at once without an active session; otherwise it gathers video data and audio outputs
     * off the main thread and applies both in a single reduce, so the screen never shows one
     * updated without the other.
     */
    internal fun refreshPlayback() {
        if (!sessionInfo.isActive()) return
        viewModelScope.launch(Dispatchers.IO) {
            val videoOutputData = VideoOutputData.create(settingsStore.videoOutput)
            val outputs = loadAudioOutputs()
            // The stored audioOutputId is matched against the freshly loaded list, and the
            // selector decides which output ends up selected.
            val selected = playbackCache.resolveOutput(
                outputs = outputs,
                outputId = settingsStore.audioOutputId,
                translation = StringTransformSuspend()
            )
            reduce(PlayerStateSourceUpdate(videoOutputData, selected))
        }
    }

    /**
     * Every non-default output passes through unchanged; only entries flagged isDefault are copied
     * with a new name, and the list order is kept.
     */
    private suspend fun loadAudioOutputs(): List<AudioOutput> {
        val repository = currentRepository()
        return repository.audioOutputs().map { output ->
            if (!output.isDefault) {
                output
            } else {
                // The default output is shown under a localized label.
                val label = getString(Res.string.default_audio_output)
                output.copy(name = label)
            }
        }
    }

    /**
     * The new value comes from the UI state, not the store, so both must agree; with shuffleMusic
     * false, next is true, setAutoPlay(true) is stored and the reducer gets true.
     */
    private fun toggleAutoPlay() {
        val next = !state.value.shuffleMusic
        settingsStore.setAutoPlay(next)
        reduce(PlayerMuteSetter(next))
    }

    private fun toggleNotifications() {
        val next = !state.value.shuffleVideo
        settingsStore.setNotifications(next)
        reduce(PlayerStateFlagUpdateFourth(next))
    }

    private fun toggleCrossfade() {
        val next = !state.value.shufflePhoto
        settingsStore.setCrossfade(next)
        reduce(PlayerStateFlagUpdateFirst(next))
    }

    private fun toggleNormalize() {
        val next = !state.value.useCrossfade
        settingsStore.setNormalize(next)
        reduce(PlayerStateFlagUpdateFifth(next))
    }

    private fun setSeekOffset(value: Int) {
        settingsStore.setCrossfadeDuration(value)
        reduce(SetFirstIntLambda(value))
    }

    private fun setVolumeLevel(value: Int) {
        // The slider value is clamped, then scaled into a 0 to 1 fraction for the store while the
        // state keeps the integer: 42 stores 0.42f, 150 stores 1.0f and -5 stores 0f.
        val next = value.coerceIn(0, 100)
        settingsStore.setVolume(next / 100f)
        reduce(SetSecondIntLambda(next))
    }

    private fun setPitch(value: Int) {
        // Same clamping and scaling as setVolumeLevel; 75 stores 0.75f and the state receives 75.
        val next = value.coerceIn(0, 100)
        settingsStore.setPitch(next / 100f)
        reduce(SetThirdIntLambda(next))
    }

    private fun setCacheLimit(value: Int) {
        settingsStore.setCacheLimit(value)
        reduce(PlayerStateIntUpdate(value))
    }

    private fun toggleAlwaysOn() {
        val next = !state.value.usePhotoCrossfade
        settingsStore.setUsePhotoCrossfade(next)
        reduce(PlayerStateFlagUpdateEighteenth(next))
    }

    private fun setMaxConnections(value: Int) {
        settingsStore.setPhotoCrossfadeDuration(value)
        reduce(SetFourthIntLambda(value))
    }

    /**
     * With photoCrossfadeRange 200..5000 and value 3, upper is 3000, so the range becomes
     * 200..3000 and a stored duration of 4000 drops to 3000; a stored 2500 is kept.
     */
    private fun setTrimLength(value: Int) {
        settingsStore.setPhotoDuration(value)
        // The crossfade may not last longer than the photo itself.
        val upper = minOf(settingsStore.photoCrossfadeRange.last, value * 1000)
        val resolvedRange = IntRange(settingsStore.photoCrossfadeRange.first, upper)
        val resolvedDuration = settingsStore.photoCrossfadeDuration.coerceAtMost(upper)
        // The store is written only when clamping changed the duration, so an in-range duration
        // causes no extra write.
        if (resolvedDuration != settingsStore.photoCrossfadeDuration) {
            settingsStore.setPhotoCrossfadeDuration(resolvedDuration)
        }
        // The reducer gets the photo value, the possibly reduced duration and the narrowed range
        // together, keeping slider bounds and value consistent in one update.
        reduce(SettingsUpdateLambda(value, resolvedDuration, resolvedRange))
    }

    private fun setDownloadSpeedLimit(limit: DownloadSpeedLimit) {
        settingsStore.setDownloadSpeedLimit(limit)
        reduce(SetSpeedLimitLambda(limit))
    }

    private fun onIgnore() = Unit
    private fun navigateToTheme() = navigate(MainRouting.Theme)

    /**
     * A transient state is reduced right away, then autorun is read inside the coroutine, after
     * that first reduce was submitted.
     */
    private fun toggleRepeat() {
        reduce(ResetStateLambda())
        viewModelScope.launch {
            val next = !state.value.autorun
            settingsStore.setAutorun(next)
            // minimizeOnStart is stored as false whichever way autorun flips, and clearPlayerData
            // is awaited before the final reduce.
            settingsStore.setMinimizeOnStart(false)
            clearPlayerData(next)
            reduce(BooleanStateLambdaG(next))
        }
    }

    private fun setBufferDuration(value: Int) {
        settingsStore.setAutorunDelay(value)
        reduce(IntStateLambda(value))
    }

    private fun toggleGapless() {
        val next = !state.value.minimizeToTray
        settingsStore.setMinimizeToTray(next)
        reduce(SetFlagThreeLambda(next))
    }

    private fun toggleShuffle() {
        val next = !state.value.minimizeOnStart
        settingsStore.setMinimizeOnStart(next)
        reduce(SetFlagTwoLambda(next))
    }

    /**
     * minimizeToTray is written false in the store whether autoPlayOnAppStart turns on or off.
     */
    private fun toggleDownloadOnly() {
        val next = !state.value.autoPlayOnAppStart
        settingsStore.setAutoPlayOnAppStart(next)
        settingsStore.setMinimizeToTray(false)
        reduce(BooleanStateLambdaD(next))
    }

    private fun toggleHighQuality() {
        val next = !state.value.autoPlayVideoPhoto
        settingsStore.setAutoPlayVideoPhoto(next)
        reduce(BooleanStateLambdaE(next))
    }

    /**
     * Toggles saveToExternalStorage directly only when no content type has media under the current
     * filter; otherwise it shows a warning and leaves the flag for the ConfirmChangeStorage path,
     * which is resetAllOptions.
     */
    private fun refreshContentFilters() {
        reduce(SettingsResetLambda())
        viewModelScope.launch {
            val syncEnabled = settingsStore.syncLibrary
            // any stops at the first content type whose filtered media list is non-empty, so the
            // later types are not queried.
            val hasData = ContentType.entries.any { contentType ->
                ContentTypeFilter.mediaItemsFor(
                    filter = ContentTypeFilter.filterFor(contentType, syncEnabled)
                ).isNotEmpty()
            }
            if (hasData) {
                // The warning text depends on whether library sync is on, because the filter used
                // for the check also depends on it.
                val payload = if (syncEnabled) {
                    Res.string.storage_change_warning_enabled
                } else {
                    Res.string.storage_change_warning_disabled
                }
                reduce(PlayerStateRefresher(payload))
            } else {
                val next = !state.value.saveToExternalStorage
                settingsStore.setSaveToExternalStorage(next)
                reduce(PlayerStateFlagUpdater(next))
            }
        }
    }

    /**
     * The confirmed storage switch: clear the cache if the content state asks for it, push the
     * current syncLibrary to the session manager, then flip and persist saveToExternalStorage.
     */
    private fun resetAllOptions() {
        reduce(ResetStateLambdaL())
        viewModelScope.launch {
            // needsClear and setMode each go through their own CacheStore, both built from the
            // same profile code.
            if (currentRepository().contentState.value.needsClear()) {
                currentRepository().setMode(CacheMode.CLEAR)
            }
            sessionManager.applySyncLibrary(settingsStore.syncLibrary)
            val next = !state.value.saveToExternalStorage
            settingsStore.setSaveToExternalStorage(next)
            reduce(BooleanStateLambdaM(next))
        }
    }

    private fun onRestoreDefaults() {
        reduce(SetMaxValueLambda())
    }

    private fun navigateToLogs() = navigate(MainRouting.Logs)
    private fun navigateToLogout() = navigate(MainRouting.Logout)

    /**
     * The capability is switched before the store, so the store records the state the equalizer
     * was actually given.
     */
    private fun toggleSyncLibrary() {
        val next = !state.value.equalizerEnabled
        equalizerRepository.setEnabled(next)
        settingsStore.setEqualizerEnabled(next)
        reduce(SetFlagLambda(next))
    }

    /**
     * Two reduces in sequence; the second reads the stored preset and loads the band values while
     * the update runs, and always ends with isLoading false.
     */
    private fun reloadEqualizerBands() {
        reduce(EnableFirstFlagLambda())
        reduce {
            val preset = settingsStore.equalizerPreset
            it.copy(
                isLoading = false,
                equalizerData = EqualizerBands(
                    preset = preset,
                    values = equalizerRepository.loadBands()
                )
            )
        }
    }

    /**
     * Pushes the preset held in the store, not one taken from screen state, to the equalizer
     * capability.
     */
    private fun saveCurrentEqualizer() {
        equalizerRepository.setPreset(settingsStore.equalizerPreset)
        reduce(ResetLambda())
    }

    /**
     * applyEqualizerPreset returns early while equalizerData is null, so a saved preset loaded
     * before the bands arrive is dropped.
     */
    private fun loadSavedPreset() {
        viewModelScope.launch {
            val preset = equalizerRepository.loadSaved()
            applyEqualizerPreset(preset = preset)
        }
    }

    /**
     * The visualizer is started only when the flag turns on; turning it off only stores and
     * reduces.
     */
    private fun toggleVisualizer() {
        val next = !state.value.switchToDefaultIfUnavailable
        settingsStore.setSwitchToDefaultIfUnavailable(next)
        if (next) currentRepository().startVisualizer()
        reduce(PlayerStateFlagUpdateLast(next))
    }

    /**
     * Adds a fresh default Track whose only change is its path, which comes from audioLogoPath(),
     * to the current profile's CacheStore.
     */
    private fun addNewTrack() {
        currentRepository().addTrack(Track.create().copy(path = audioLogoPath()))
    }

    private fun onClearCache() {
        reduce(PlayerStateReset())
    }

    private fun onResetPresets() {
        reduce(ResetStateLambdaK())
    }

    private fun onOpenPrivacy() {
        reduce(SettingsLoadLambda())
    }

    /**
     * After the store reset, the whole state is rebuilt just as in the constructor, and
     * refreshPlayback then reloads outputs against the reset audioOutputId, doing nothing without
     * an active session.
     */
    private fun resetSettings() {
        settingsStore.reset()
        // launch at login goes back to its default with the autorun setting
        viewModelScope.launch { clearPlayerData(settingsStore.autorun) }
        reduce {
            SettingsScreenState.create(
                settingsStore = settingsStore,
                sessionInfo = sessionInfo,
                equalizerRepository = equalizerRepository
            )
        }
        refreshPlayback()
    }

    private fun onEqualizerEventA(event: BandGainEditor.BandChange) {
        // Nothing happens until bands are loaded; the coroutine body gets this snapshot of the
        // equalizer data together with the view model and the event.
        val state = state.value.equalizerData ?: return
        viewModelScope.launch(block = SaveBandGainCoroutine(state, this, event))
    }

    private fun applyEqualizerPreset(preset: AppEqualizerPreset) {
        val data = state.value.equalizerData ?: return
        // Screen state is updated before the capability receives the preset.
        reduce(ApplyPresetStateLambda2(data, preset))
        equalizerRepository.setPreset(mode = preset)
    }

    /**
     * Only persists the preset; neither the screen state nor the equalizer capability is changed
     * here.
     */
    private fun saveEqualizerPreset(preset: AppEqualizerPreset) {
        settingsStore.setEqualizerPreset(preset)
    }

    private fun selectVideoOutput(output: VideoOutput) {
        settingsStore.setVideoOutput(output)
        // The reducer receives the video data held before this change along with the newly chosen
        // output.
        val outputData = state.value.videoOutputData
        reduce(PlayerStateOutputUpdate(outputData, output))
    }

    /**
     * The id goes to the store, then to the selector, then to the repository's active output, and
     * last to screen state, so a later refreshPlayback resolves to this same output.
     */
    private fun selectAudioOutput(output: AudioOutput) {
        settingsStore.setAudioOutputId(output.id)
        playbackCache.selectOutput(output)
        currentRepository().setActiveOutput(output)
        reduce(PlayerStateAudioUpdate(output))
    }

    override fun onCleared() {
        // With an empty profile code no CacheStore is built; otherwise a newly built one is
        // released before the base class is cleared.
        playlistRepository.cacheForOrNull(settingsStore.profile.code)?.release()
        super.onCleared()
    }

    /**
     * Every state change goes through here; reducers are suspend functions, so they may call
     * suspend code while building the new state.
     */
    private fun reduce(reducer: suspend (SettingsScreenState) -> SettingsScreenState) = updateState(reducer)

    /** The chosen object's player, opening its session on first use. */
    private fun PlaylistRepository.cacheFor(code: String): CacheStore = CacheStore(resolve(code), settingsStore)

    /** The chosen object's player; null while no object is chosen. */
    private fun PlaylistRepository.cacheForOrNull(code: String): CacheStore? = if (code.isEmpty()) null else cacheFor(code)

    /**
     * ScreenEffect events are handed to the base class's handler unchanged and never reach the
     * reducers.
     */
    private fun emitEffect(event: DialogEvent) = handleUiEvent(event)

    /** Stores the edited preset as the equalizer's current one. */
    internal fun savePreset(preset: AppEqualizerPreset) = equalizerRepository.setPreset(preset)

    private companion object

}
