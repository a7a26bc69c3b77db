package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.AppConfig
import info.allerel.player.Res
import info.allerel.player.audio.AudioEngine
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.AudioOutputSelector
import info.allerel.player.models.PlaybackModel
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.Track
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.ui.components.EqualizerAction
import info.allerel.player.ui.components.EqualizerData
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.StoragePaths
import info.allerel.player.utils.audioLogoPath
import info.allerel.player.utils.clearPlayerData
import info.allerel.player.utils.deleteDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class SettingsViewModel(
    private val settingsStore: PlayerSettings,
    private val sessionInfo: AppConfig,
    internal val equalizerRepository: PlaybackModel<*>,
    private val playlistRepository: ScopeProvider,
    private val sessionManager: PeriodProvider,
    private val audioManager: AudioEngine
) : BaseViewModel<SettingsScreenState, MainRouting>(
    SettingsScreenState.create(settingsStore, sessionInfo, equalizerRepository)
) {

    private val playbackCache = AudioOutputSelector()

    init {
        observeSettings()
        observeSearchQuery()
    }

    private fun currentRepository(): Player =
        playlistRepository.resolve(settingsStore.currentPlayback?.code.orEmpty())

    private fun observeSearchQuery() {
        if (!sessionInfo.supportsAudioOutputs()) return
        viewModelScope.launch {
            audioManager.observe().map { }.debounce(300L).collect(UnitFlowCollector(this@SettingsViewModel))
        }
    }

    private fun observeSettings() {
        viewModelScope.launch {
            currentRepository().observeEvents().collect(EventFlowCollector(this@SettingsViewModel))
        }
    }

    override fun onEvent(event: UiEvent) {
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
            is EqualizerAction -> when (event) {
                is EqualizerAction.BandChanged -> onEqualizerEventA(event)
                EqualizerAction.Open -> reloadEqualizerBands()
                EqualizerAction.Close -> saveCurrentEqualizer()
                is EqualizerAction.SavePreset -> saveEqualizerPreset(event.preset)
                is EqualizerAction.ChangePreset -> applyEqualizerPreset(event.preset)
                EqualizerAction.Clear -> loadSavedPreset()
            }
            is DialogEvent -> handleUiEvent(event)
        }
    }

    internal fun refreshPlayback() {
        if (!sessionInfo.supportsAudioOutputs()) return
        viewModelScope.launch(Dispatchers.IO) {
            val videoOutputData = VideoOutputData.createDefault(settingsStore.videoOutput)
            val outputs = loadAudioOutputs()
            val selected = playbackCache.resolveOutput(
                items = outputs,
                defaultId = settingsStore.audioOutputId,
                translationProvider = StringTransformSuspend()
            )
            updateState(PlayerStateSourceUpdate(videoOutputData, selected))
        }
    }

    private suspend fun loadAudioOutputs(): List<AudioOutput> {
        val repository = currentRepository()
        return repository.getQueue().map { output ->
            if (!output.isDefault) {
                output
            } else {
                // The default output is shown under a localized label.
                val label = getString(Res.string.default_audio_output)
                output.copy(description = label)
            }
        }
    }

    private fun toggleAutoPlay() {
        val next = !state.value.shuffleMusic
        settingsStore.shuffleMusic = next
        updateState(PlayerMuteSetter(next))
    }

    private fun toggleNotifications() {
        val next = !state.value.shuffleVideo
        settingsStore.shuffleVideo = next
        updateState(PlayerStateFlagUpdateFourth(next))
    }

    private fun toggleCrossfade() {
        val next = !state.value.shufflePhoto
        settingsStore.shufflePhoto = next
        updateState(PlayerStateFlagUpdateFirst(next))
    }

    private fun toggleNormalize() {
        val next = !state.value.useCrossfade
        settingsStore.useCrossfade = next
        updateState(PlayerStateFlagUpdateFifth(next))
    }

    private fun setSeekOffset(value: Int) {
        settingsStore.crossfadeDuration = value
        updateState(SetFirstIntLambda(value))
    }

    private fun setVolumeLevel(value: Int) {
        val next = value.coerceIn(0, 100)
        settingsStore.crossfadeFractionFadeIn = next / 100f
        updateState(SetSecondIntLambda(next))
    }

    private fun setPitch(value: Int) {
        val next = value.coerceIn(0, 100)
        settingsStore.crossfadeFractionFadeOut = next / 100f
        updateState(SetThirdIntLambda(next))
    }

    private fun setCacheLimit(value: Int) {
        settingsStore.updateInterval = value
        updateState(PlayerStateIntUpdate(value))
    }

    private fun toggleAlwaysOn() {
        val next = !state.value.usePhotoCrossfade
        settingsStore.usePhotoCrossfade = next
        updateState(PlayerStateFlagUpdateEighteenth(next))
    }

    private fun setMaxConnections(value: Int) {
        settingsStore.photoCrossfadeDuration = value
        updateState(SetFourthIntLambda(value))
    }

    private fun setTrimLength(value: Int) {
        settingsStore.photoDuration = value
        // The crossfade may not last longer than the photo itself.
        val upper = minOf(settingsStore.photoCrossfadeDurationRange.last, value * 1000)
        val resolvedRange = IntRange(settingsStore.photoCrossfadeDurationRange.first, upper)
        val resolvedDuration = settingsStore.photoCrossfadeDuration.coerceAtMost(upper)
        if (resolvedDuration != settingsStore.photoCrossfadeDuration) {
            settingsStore.photoCrossfadeDuration = resolvedDuration
        }
        updateState(SettingsUpdateLambda(value, resolvedDuration, resolvedRange))
    }

    private fun setDownloadSpeedLimit(limit: DownloadSpeedLimit) {
        settingsStore.downloadSpeedLimit = limit
        updateState(SetSpeedLimitLambda(limit))
    }

    private fun onIgnore() = Unit
    private fun navigateToTheme() = navigate(MainRouting.Theme)

    private fun toggleRepeat() {
        updateState(ResetStateLambda())
        viewModelScope.launch {
            val next = !state.value.autorun
            settingsStore.autorun = next
            settingsStore.minimizeOnStart = false
            clearPlayerData(next)
            updateState(BooleanStateLambdaG(next))
        }
    }

    private fun setBufferDuration(value: Int) {
        settingsStore.autorunDelay = value
        updateState(IntStateLambda(value))
    }

    private fun toggleGapless() {
        val next = !state.value.minimizeToTray
        settingsStore.minimizeToTray = next
        updateState(SetFlagThreeLambda(next))
    }

    private fun toggleShuffle() {
        val next = !state.value.minimizeOnStart
        settingsStore.minimizeOnStart = next
        updateState(SetFlagTwoLambda(next))
    }

    private fun toggleDownloadOnly() {
        val next = !state.value.autoPlayOnAppStart
        settingsStore.autoPlayOnAppStart = next
        settingsStore.minimizeToTray = false
        updateState(BooleanStateLambdaD(next))
    }

    private fun toggleHighQuality() {
        val next = !state.value.autoPlayVideoPhoto
        settingsStore.autoPlayVideoPhoto = next
        updateState(BooleanStateLambdaE(next))
    }

    private fun refreshContentFilters() {
        updateState(SettingsResetLambda())
        viewModelScope.launch {
            val syncEnabled = settingsStore.saveToExternalStorage
            val hasData = hasDownloads(syncEnabled)
            if (hasData) {
                val payload = if (syncEnabled) {
                    Res.string.storage_change_warning_enabled
                } else {
                    Res.string.storage_change_warning_disabled
                }
                updateState(PlayerStateRefresher(payload))
            } else {
                val next = !state.value.saveToExternalStorage
                settingsStore.saveToExternalStorage = next
                updateState(PlayerStateFlagUpdater(next))
            }
        }
    }

    private fun resetAllOptions() {
        updateState(ResetStateLambdaL())
        viewModelScope.launch {
            // Files downloaded to the storage being left are dropped; the next update downloads the
            // content again.
            if (hasDownloads(settingsStore.saveToExternalStorage)) {
                ContentType.entries.forEach { deleteDirectory(StoragePaths.getDirectory(it, settingsStore.saveToExternalStorage)) }
            }
            sessionManager.update()
            val next = !state.value.saveToExternalStorage
            settingsStore.saveToExternalStorage = next
            updateState(BooleanStateLambdaM(next))
        }
    }

    private fun hasDownloads(external: Boolean): Boolean = ContentType.entries.any { contentType ->
        StoragePaths.getFileNames(StoragePaths.getDirectory(contentType, external)).isNotEmpty()
    }

    private fun onRestoreDefaults() {
        updateState(SetMaxValueLambda())
    }

    private fun navigateToLogs() = navigate(MainRouting.Logs)
    private fun navigateToLogout() = navigate(MainRouting.Logout)

    private fun toggleSyncLibrary() {
        val next = !state.value.equalizerEnabled
        equalizerRepository.setEnabled(next)
        settingsStore.equalizerEnabled = next
        updateState(SetFlagLambda(next))
    }

    private fun reloadEqualizerBands() {
        updateState(EnableFirstFlagLambda())
        updateState {
            val preset = settingsStore.equalizerPreset
            it.copy(
                isLoading = false,
                equalizerData = EqualizerData(
                    preset = preset,
                    presets = equalizerRepository.loadPresets()
                )
            )
        }
    }

    private fun saveCurrentEqualizer() {
        equalizerRepository.setPreset(settingsStore.equalizerPreset)
        updateState(ResetLambda())
    }

    private fun loadSavedPreset() {
        viewModelScope.launch {
            val preset = equalizerRepository.loadDefaultPreset()
            applyEqualizerPreset(preset = preset)
        }
    }

    private fun toggleVisualizer() {
        val next = !state.value.switchToDefaultIfUnavailable
        settingsStore.switchToDefaultIfUnavailable = next
        if (next) state.value.audioOutputsData.selectedOutput?.let { currentRepository().selectAudioOutput(it) }
        updateState(PlayerStateFlagUpdateLast(next))
    }

    private fun addNewTrack() {
        currentRepository().previewTrack(Track.empty().copy(path = audioLogoPath()))
    }

    private fun onClearCache() {
        updateState(PlayerStateReset())
    }

    private fun onResetPresets() {
        updateState(ResetStateLambdaK())
    }

    private fun onOpenPrivacy() {
        updateState(SettingsLoadLambda())
    }

    private fun resetSettings() {
        settingsStore.reset()
        updateState {
            SettingsScreenState.create(settingsStore, sessionInfo, equalizerRepository)
        }
        refreshPlayback()
    }

    private fun onEqualizerEventA(event: EqualizerAction.BandChanged) {
        val state = state.value.equalizerData ?: return
        viewModelScope.launch(block = SaveBandGainCoroutine(state, this, event))
    }

    private fun applyEqualizerPreset(preset: AppEqualizerPreset) {
        val data = state.value.equalizerData ?: return
        updateState(ApplyPresetStateLambda2(data, preset))
        equalizerRepository.setPreset(preset)
    }

    private fun saveEqualizerPreset(preset: AppEqualizerPreset) {
        settingsStore.equalizerPreset = preset
    }

    private fun selectVideoOutput(output: VideoOutput) {
        settingsStore.videoOutput = output
        val outputData = state.value.videoOutputData
        updateState(PlayerStateOutputUpdate(outputData, output))
    }

    private fun selectAudioOutput(output: AudioOutput) {
        settingsStore.audioOutputId = output.id
        playbackCache.selectOutput(output)
        currentRepository().selectAudioOutput(output)
        updateState(PlayerStateAudioUpdate(output))
    }

    override fun onCleared() {
        currentRepository().stopPreview()
        super.onCleared()
    }

    private companion object

}
