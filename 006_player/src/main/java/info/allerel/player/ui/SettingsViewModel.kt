/*
 * Holds the settings screen state and turns each screen event into preference writes, calls to the
 * equalizer store or audio output repository, and a state update or navigation. The initial state
 * is built from preferences, app config and the equalizer store, and init starts collecting the
 * audio output repository's flow for the life of viewModelScope. handleAction is the single entry
 * point: it sends settings events, equalizer intents and effects to the private handlers below.
 * The player and its factory are created lazily in the Koin scope named by the current account
 * code, so only playing the test track builds one, and onCleared releases it only if it was built.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppConfig
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlaybackUpdater
import info.allerel.player.domain.PlayerPreferences
import info.allerel.player.domain.audio.AudioOutputRepository
import info.allerel.player.domain.audio.ScanMode
import info.allerel.player.domain.factory.AudioOutputFactory
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.PlayerFactory
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.AudioOutputData
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.EqualizerStore
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.Track
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.ui.components.EqualizerData
import info.allerel.player.ui.components.EqualizerIntent
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.AudioLogo
import info.allerel.player.utils.FlowUtils
import info.allerel.player.utils.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * The constructor passes fromSettings output as the base class initial state, and resetSettings
 * rebuilds the state with the same call.
 */
class SettingsViewModel(
    private val preferences: PlayerPreferences,
    private val appConfig: AppConfig,
    private val equalizerStore: EqualizerStore<*>,
    private val audioOutputFactory: AudioOutputFactory,
    private val playbackUpdater: PlaybackUpdater
) : BaseViewModel<SettingsScreenState, MainRouting>(
    initialState = SettingsScreenState.fromSettings(
        preferences, appConfig, equalizerStore
    )
) {
    /**
     * The scope id is read once, on first access, so a later account change does not swap this
     * factory.
     */
    private val playerFactory: PlayerFactory by lazy {
        getKoin().getScope(preferences.getAccount().code).get<PlayerFactory>()
    }
    /**
     * The Lazy object is kept apart from the delegate so onCleared can call isInitialized without
     * creating a player.
     */
    private val playerLazy = lazy { playerFactory.createPlayer() }
    private val player: Player by playerLazy

    /**
     * There is no backing field, so every read calls create with the account code current at that
     * moment; observe, list, select and setStage each go through a fresh create call.
     */
    private val audioOutputRepository: AudioOutputRepository
        get() = audioOutputFactory.create(preferences.getAccount().code)

    /**
     * This runs after the property initializers above, so collection starts as soon as the view
     * model exists.
     */
    init {
        observeState()
    }

    /**
     * collect suspends inside viewModelScope until the flow ends or the scope is cancelled in
     * onCleared.
     */
    private fun observeState() {
        viewModelScope.launch {
            audioOutputRepository.observe().collect(ItemCollector(this@SettingsViewModel))
        }
    }

    /**
     * Events are matched by type: SettingsAction and EqualizerIntent go to handlers in this class,
     * UiEffect is passed to sendEffect, and any other event type is ignored.
     */
    override fun handleAction(action: UiEvent) {
        when (action) {
            is SettingsAction -> when (action) {
                SettingsAction.RequestRefresh -> refreshAudioOutputs()
                SettingsAction.ToggleFirstOption -> toggleFirstOption()
                SettingsAction.ToggleThirdOption -> toggleThirdOption()
                SettingsAction.ToggleSecondOption -> toggleSecondOption()
                SettingsAction.ToggleFourthOption -> toggleFourthOption()
                is SettingsAction.SetOutputDelay -> setOutputDelay(action.value)
                is SettingsAction.SetVolume -> setVolume(action.value)
                is SettingsAction.SetPlaybackSpeed -> setPlaybackSpeed(action.value)
                SettingsAction.ToggleSixthOption -> toggleSixthOption()
                is SettingsAction.SetCrossfadeDuration -> setCrossfadeDuration(action.value)
                is SettingsAction.SetBufferSize -> setBufferSize(action.value)
                is SettingsAction.SetClipDuration -> setClipDuration(action.value)
                SettingsAction.NavigateToTheme -> navigateToTheme()
                SettingsAction.HandleThemeChanged -> handleThemeChanged()
                SettingsAction.ToggleAutoPlay -> toggleAutoPlay()
                is SettingsAction.SetSleepTimer -> setSleepTimer(action.value)
                SettingsAction.ToggleSeventhOption -> toggleSeventhOption()
                SettingsAction.ToggleEighthOption -> toggleEighthOption()
                SettingsAction.ToggleNinthOption -> toggleNinthOption()
                SettingsAction.ToggleTenthOption -> toggleTenthOption()
                is SettingsAction.ToggleContentFilter -> toggleContentFilter()
                is SettingsAction.SetDownloadSpeedLimit -> setDownloadSpeedLimit(action.limit)
                SettingsAction.NavigateToLogs -> navigateToLogs()
                SettingsAction.NavigateToLogout -> navigateToLogout()
                SettingsAction.ToggleSkipSilence -> toggleSkipSilence()
                is SettingsAction.SelectVideoOutput -> selectVideoOutput(action.output)
                SettingsAction.OpenSettingsDetails -> openSettingsDetails()
                SettingsAction.OpenProfile -> openProfile()
                SettingsAction.OpenLibrary -> openLibrary()
                SettingsAction.ToggleNotifications -> toggleNotifications()
                is SettingsAction.SelectAudioOutput -> selectAudioOutput(action.output)
                SettingsAction.PlayTestTrack -> playTestTrack()
                SettingsAction.Dismiss -> dismiss()
                SettingsAction.ResetSettings -> resetSettings()
            }
            is EqualizerIntent -> when (action) {
                is EqualizerIntent.SetBandGainIntent -> {
                    updateBandGain(action)
                }

                EqualizerIntent.LoadEqualizerIntent -> loadEqualizerState()

                EqualizerIntent.ExitEqualizerIntent -> exitEqualizer()

                is EqualizerIntent.SaveEqualizerIntent -> saveEqualizerPreset(action.preset)

                is EqualizerIntent.SelectPresetIntent -> selectEqualizerPreset(action.preset)

                EqualizerIntent.RestoreEqualizerIntent -> loadEqualizerPreset()

            }
            is UiEffect -> super.sendEffect(action)
        }
    }

    /**
     * Config without audio output support exits before any coroutine is launched, so the state
     * keeps its current output data.
     */
    private fun refreshAudioOutputs() {
        if (!appConfig.supportsAudioOutputs()) {
            return
        }
        // Preference reads and the repository list call run on the IO dispatcher, not the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            val videoData = VideoOutputData.from(preferences.getVideoOutput())
            val outputs = fetchAudioOutputs()
            // The saved id picks the selection, and it is null when no listed output has that id;
            // with outputs "a" and "b" and saved id "b", "b" is selected.
            val selected = outputs.firstOrNull {
                it.id == preferences.getAudioOutputId()
            }
            update(
                ModelMerger(
                    videoData,
                    AudioOutputData.of(outputs, selected)
                )
            )
        }
    }

    // The default output is shown under a localized name.
    private suspend fun fetchAudioOutputs(): List<AudioOutput> = audioOutputRepository.list().map {
        // copy keeps every other field of the default output and replaces only the name.
        when {
            it.isDefault -> it.copy(
                name = getString(Res.string.defaultAudioOutput)
            )

            else -> it
        }
    }

    /**
     * Every toggle follows the same order: read the flag from the current state, negate it,
     * persist it, then push it into the state; for example, autorun true becomes false in both
     * places.
     */
    private fun toggleFirstOption() {
        val next = !state.value.autorun
        preferences.setFirst(next)
        update(PlayerFlagEnableLambda(next))
    }

    private fun toggleSecondOption() {
        val next = !state.value.minimizeToTray
        preferences.setSecond(next)
        update(SecondFlagUpdater(next))
    }

    private fun toggleThirdOption() {
        val next = !state.value.minimizeOnStart
        preferences.setThird(next)
        update(FlagUpdater(next))
    }

    private fun toggleFourthOption() {
        val next = !state.value.autoPlayOnAppStart
        preferences.setFourth(next)
        update(ThirdFlagUpdater(next))
    }

    /**
     * The value is stored and shown as received, with no clamping, unlike volume and playback
     * speed.
     */
    private fun setOutputDelay(value: Int) {
        preferences.setOutputDelay(value)
        update(IndexSettingUpdate(value))
    }

    /**
     * Input is clamped to 0..100 and stored as a fraction, while the state keeps the integer; 150
     * becomes 100 and 1.0f, -5 becomes 0 and 0f, and 42 becomes 0.42f.
     */
    private fun setVolume(value: Int) {
        val safeValue = value.coerceIn(0, 100)
        preferences.setVolume(safeValue / 100f)
        update(IntFieldSetUpdate(safeValue))
    }

    /**
     * Uses the same clamp and fraction as setVolume: 75 is stored as 0.75f and the state shows 75.
     */
    private fun setPlaybackSpeed(value: Int) {
        val safeValue = value.coerceIn(0, 100)
        preferences.setPlaybackSpeed(safeValue / 100f)
        update(SecondIntSetUpdate(safeValue))
    }

    private fun setBufferSize(value: Int) {
        preferences.setBufferSize(value)
        update(IntFieldUpdater(value))
    }

    private fun toggleSixthOption() {
        val next = !state.value.saveToExternalStorage
        preferences.setSixth(next)
        update(LargeFlagUpdater(next))
    }

    private fun setCrossfadeDuration(duration: Int) {
        preferences.setCrossfadeDuration(duration)
        update(IndexSetUpdate(duration))
    }

    /**
     * The upper bound for the crossfade is the smaller of the configured range end and value *
     * 1000; with range 0..10000 and value 5 the bound is 5000, the range becomes 0..5000, and a
     * stored crossfade of 8000 is cut to 5000.
     */
    private fun setClipDuration(value: Int) {
        preferences.setClipDuration(value)
        // The crossfade may not run longer than the clip itself.
        val minDuration = minOf(preferences.getRange().last, value * 1000)
        val range = IntRange(preferences.getRange().first, minDuration)
        val crossfade = preferences.getCrossfade().coerceAtMost(minDuration)

        // The crossfade is written back only when the clamp changed it; a crossfade of 3000 under
        // a bound of 5000 causes no write.
        if (crossfade != preferences.getCrossfade()) {
            preferences.setCrossfadeDuration(crossfade)
        }
        update(RangeSetUpdate(value, crossfade, range))
    }

    private fun setDownloadSpeedLimit(limit: DownloadSpeedLimit) {
        preferences.setDownloadSpeedLimit(limit)
        update(SpeedLimitUpdate(limit))
    }

    private fun handleThemeChanged() {
        println("onThemeChanged")
    }

    private fun navigateToTheme() {
        navigate(MainRouting.Theme)
    }

    /**
     * ResetFlagsAction is applied synchronously before the coroutine starts, so the flag read
     * inside it comes from the state after that update.
     */
    private fun toggleAutoPlay() {
        update(ResetFlagsAction())
        viewModelScope.launch {
            val next = !state.value.autoPlayVideoPhoto
            preferences.setAutoPlay(next)
            // Turning auto play on or off always clears the eighth option in preferences; this
            // handler does not update that flag in the screen state.
            preferences.setEighth(false)
            FlowUtils.emit(next)

            update(BooleanSettingUpdate(next))
        }
    }

    private fun setSleepTimer(value: Int) {
        preferences.setSleepTimer(value)
        update(IntSettingUpdate(value))
    }

    private fun toggleSeventhOption() {
        val next = !state.value.usePhotoCrossfade
        preferences.setSeventh(next)
        update(ExtraFlagSetUpdate(next))
    }

    private fun toggleEighthOption() {
        val next = !state.value.shuffleMusic
        preferences.setEighth(next)
        update(ModeFlagSetUpdate(next))
    }

    /**
     * Along with its own flag, this toggle clears the seventh option in preferences.
     */
    private fun toggleNinthOption() {
        val next = !state.value.shuffleVideo
        preferences.setNinth(next)
        preferences.setSeventh(false)
        update(TrueFlagUpdater(next))
    }

    private fun toggleTenthOption() {
        val next = !state.value.tenthOption
        preferences.setTenth(next)
        update(FlagUpdaterFour(next))
    }

    /**
     * The first state update is applied before any file check, and the toggle then runs in a
     * coroutine.
     */
    private fun toggleContentFilter() {
        update(ContentFilterStartUpdate())
        viewModelScope.launch {
            val currentFilter = preferences.isContentFilterEnabled()
            // any stops at the first content type whose directory for the current filter mode
            // holds files.
            val hasFilteredContent = ContentType.entries.any { type ->
                MediaUtils.listFiles(MediaUtils.directoryFor(type, currentFilter)).isNotEmpty()
            }
            // When content exists, the setting is left unchanged and a notice for the current mode
            // is shown; with the filter on and one non-empty directory, contentFilterOnNotice is
            // chosen.
            if (hasFilteredContent) {
                val notice = when (currentFilter) {
                    true -> Res.string.contentFilterOnNotice
                    false -> Res.string.contentFilterOffNotice
                }
                update(PlayerStateReloadLambda(notice))
                return@launch
            }
            val next = !state.value.contentFilterEnabled
            preferences.setContentFilter(next)
            update(PlayerFlagSetLambda(next))
        }
    }

    /**
     * An active scan is set to ScanMode.NONE first, then playbackUpdater receives the filter value
     * from before the flip.
     */
    private fun toggleNotifications() {
        update(EnableSettingUpdate())
        viewModelScope.launch {
            if (audioOutputRepository.state.value.enabled) {
                audioOutputRepository.setStage(ScanMode.NONE)
            }
            playbackUpdater.update(preferences.isContentFilterEnabled())
            // The new value is the negated contentFilterEnabled from the screen state, persisted
            // through the same preference as toggleContentFilter.
            val next = !state.value.contentFilterEnabled
            preferences.setContentFilter(next)
            update(FlagUpdate(next))
        }
    }

    private fun openLibrary() {
        update(AllFlagsResetUpdate())
    }

    private fun navigateToLogs() {
        navigate(MainRouting.Logs)
    }

    private fun navigateToLogout() {
        navigate(MainRouting.Logout)
    }

    /**
     * The equalizer store's enabled flag and the skip silence preference always get the same new
     * value.
     */
    private fun toggleSkipSilence() {
        val next = !state.value.skipSilence
        equalizerStore.setEnabled(next)
        preferences.setSkipSilence(next)
        update(FlagSetUpdate(next))
    }

    /**
     * This makes two updates in a row; the second reads the saved preset and the store's bands,
     * then sets isLoading to false.
     */
    private fun loadEqualizerState() {
        update(FirstFlagEnableUpdate())

        update { current ->
            val preset = preferences.getPreset()
            val bands = equalizerStore.getBands()

            current.copy(
                isLoading = false,
                equalizerData = EqualizerData(
                    selectedPreset = preset,
                    bands = bands
                )
            )
        }
    }

    /**
     * The preset saved in preferences is applied to the equalizer store again before the state is
     * cleared.
     */
    private fun exitEqualizer() {
        equalizerStore.apply(preferences.getPreset())
        update(ClearSettingsUpdate())
    }

    /**
     * Nothing happens until equalizer data has been loaded into the state; the current data, the
     * view model and the intent go to the launched block.
     */
    private fun updateBandGain(action: EqualizerIntent.SetBandGainIntent) {
        val data = state.value.equalizerData ?: return
        viewModelScope.launch(block = UpdateBandGain(data, this, action))
    }

    /**
     * The state is updated before the preset is applied to the store, and nothing happens when no
     * equalizer data is loaded.
     */
    private fun selectEqualizerPreset(preset: AppEqualizerPreset) {
        val prevData = state.value.equalizerData ?: return
        update(PresetUpdate(prevData, preset))
        equalizerStore.apply(preset)
    }

    /**
     * Only persists the preset; neither the state nor the store is changed here.
     */
    private fun saveEqualizerPreset(preset: AppEqualizerPreset) {
        preferences.savePreset(preset)
    }

    /**
     * The preset comes from the store's suspending load, then follows the same path as a user
     * selection.
     */
    private fun loadEqualizerPreset() {
        viewModelScope.launch {
            val preset = equalizerStore.load()
            selectEqualizerPreset(preset)
        }
    }

    /**
     * The video output data taken from the state holds the value from before this change and is
     * passed with the new output.
     */
    private fun selectVideoOutput(output: VideoOutput) {
        preferences.setVideoOutput(output)
        val newData = state.value.videoOutputData
        update(VideoOutputMerger(newData, output))
    }

    /**
     * The id is persisted first, so a later refresh marks this output as selected.
     */
    private fun selectAudioOutput(output: AudioOutput) {
        preferences.setAudioOutputId(output.id)
        audioOutputRepository.select(output)
        update(AudioOutputMerger(output))
    }

    /**
     * The first call creates the factory and the player lazily; the track is an empty Track with
     * only its path replaced.
     */
    private fun playTestTrack() {
        player.play(
            Track.empty().copy(path = AudioLogo.path()),
            1f,
            false
        )
    }

    private fun openSettingsDetails() {
        update(PlayerStateResetLambda())
    }

    private fun openProfile() {
        update(ResetSettingsUpdate())
    }

    private fun dismiss() {
        update(DismissUpdate())
    }

    /**
     * The whole state is rebuilt from the reset preferences with the same call the constructor
     * uses, then the audio outputs are listed again when supported.
     */
    private fun resetSettings() {
        preferences.reset()

        update {
            SettingsScreenState.fromSettings(preferences, appConfig, equalizerStore)
        }
        refreshAudioOutputs()
    }

    /**
     * Releasing only an initialized player avoids creating one just to release it.
     */
    override fun onCleared() {
        super.onCleared()
        if (playerLazy.isInitialized()) {
            player.release()
        }
    }
}
