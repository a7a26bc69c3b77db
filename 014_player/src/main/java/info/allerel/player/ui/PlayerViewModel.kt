package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.PlayerEvent
import info.allerel.player.PlayerEventListener as Analytics
import info.allerel.player.audio.AudioController
import info.allerel.player.domain.LocalConfigStore as AdRepository
import info.allerel.player.domain.PlayerSettings as PlayerSession
import info.allerel.player.domain.PlayerRepository as SettingsRepository
import info.allerel.player.domain.playback.Player as PlaybackController
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.domain.scope.ScopeProvider as PlaybackFactory
import info.allerel.player.models.ApiResult
import info.allerel.player.models.AvailabilityState
import info.allerel.player.models.ContentTabState
import info.allerel.player.models.ContentType
import info.allerel.player.models.ControlsState
import info.allerel.player.models.LikeValue as LikeAction
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.ShowPrompt
import info.allerel.player.models.Track
import info.allerel.player.models.TrackUtils
import info.allerel.player.ui.components.MediaKind
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PlayerViewModel(
    internal val playbackFactory: PlaybackFactory,
    private val trackRepository: SettingsRepository,
    private val likeRepository: AdRepository,
    internal val playerSession: PlayerSession,
    internal val analytics: Analytics,
    internal val featureFlags: AudioController,
) : BaseWindowViewModel<PlayerScreenState, MainRouting>(PlayerScreenState.create(playerSession, featureFlags)) {

    private var playbackController: PlaybackController? = null
    internal var selectedContentType: ContentType? = null
    internal val overlayVisible = MutableStateFlow(false)
    private var observerJob: Job? = null
    private var seekJob: Job? = null
    // The chosen object's code: its playback session and its screens are looked up by it.
    private val objectCode: String get() = playerSession.currentPlayback?.code.orEmpty()
    internal fun getPlaybackController(): PlaybackController {
        if (playbackController == null) {
            playbackController = playbackFactory.resolve(objectCode)
        }
        return playbackController!!
    }

    init {
        observeUiState()
        startObservers()
        autoStartIfNeeded()
    }

    private fun autoStartIfNeeded() {
        val shouldStart = !state.value.playbackState.launched &&
                (playerSession.autoPlayOnAppStart || playerSession.playbackActive)
        if (shouldStart) startPlayback()
    }

    private fun observeUiState() {
        viewModelScope.launch {
            playbackFactory.events.collect(AVClosure(this@PlayerViewModel))
        }
    }

    // Rebuilds the controller and its observers when the current playlist's code is released.
    internal suspend fun onPlaybackControllerReleased(code: String) {
        if (getPlaybackController().getSessionId() == code && playerSession.isLoggedIn) {
            observerJob?.cancelAndJoin()
        } else {
            return
        }
        observerJob = null
        selectedContentType = null
        playbackController = playbackFactory.resolve(objectCode)
        startObservers()
    }

    private fun startObservers() {
        observerJob = viewModelScope.launch {
            launch(block = AWClosure(this@PlayerViewModel))
            launch(block = AWClosure2(this@PlayerViewModel))
            launch(block = TracksCollectLambda(this@PlayerViewModel)::runInScope)
        }
    }

    internal suspend fun handleMediaRequest() {
        if (!playerSession.autoPlayVideoPhoto) return
        val tabState = ContentTabState.create(getPlaybackController().observeState().value)
        val kind = when {
            tabState.videoAvailable != AvailabilityState.NotSelected -> MediaKind.Video
            tabState.photoAvailable != AvailabilityState.NotSelected -> MediaKind.Photo
            else -> return
        }
        openContent(kind)
    }

    internal fun navigateIfAds(track: Track) {
        if (track.contentType == ContentType.ADS && TrackUtils.isInterrupting(track)) {
            navigate(MainRouting.MediaScreen)
        }
    }

    override fun onEvent(event: UiEvent) {
        // A dialog's buttons reset the dialog (and send the retry event on); the rest is routed.
        if (event is DialogEvent) return handleUiEvent(event)
        viewModelScope.launch(Dispatchers.IO, block = DispatchActionCoroutine(event, this))
    }

    internal fun refreshCurrent() {
        updateState(SetConfigurationUpdating())
        requestData(objectCode)
    }

    override fun onSuccess() {
        super.onSuccess()
        updateState(UpdateQueueCoroutine())
        if (state.value.playbackState.launched) {
            getPlaybackController().pause()
        }
    }

    override fun onResult(attempt: Int, retry: Boolean) {
        super.onResult(attempt, retry)
        updateState(UpdateRepeatCoroutine())
        emitTabEvent(attempt, PlayerIntent.UpdateSchedule)
    }

    private fun emitTabEvent(intent: Int, event: UiEvent) {
        updateState(LoadTrackInfo(intent, event))
    }

    internal fun clearSelectedType() {
        selectedContentType = null
    }

    internal fun closePlayer() {
        getPlaybackController().stopPlayback(StopReason.USER_ACTION)
        analytics.onEvent(PlayerEvent.PLAYBACK_STOP, emptyList())
    }

    internal fun nextTrack() {
        val type = preferredContentType() ?: return
        getPlaybackController().switchContentType(type)
    }

    internal fun previousTrack() {
        val type = preferredContentType() ?: return
        getPlaybackController().clearContentType(type)
    }

    internal fun startPlayback() {
        getPlaybackController().startPlayback()
        analytics.onEvent(PlayerEvent.PLAYBACK_START, emptyList())
    }

    internal fun seekTo(position: Float) {
        preferredContentType()?.let {
            getPlaybackController().setVolumeFor(position, it)
        }
        overlayVisible.tryEmit(false)
    }

    private fun preferredContentType(): ContentType? {
        val entries = state.value.playbackState.activeUnits
        return when {
            entries[ContentType.MUSIC] != null -> ContentType.MUSIC
            entries[ContentType.VIDEO] != null -> ContentType.VIDEO
            else -> null
        }
    }

    internal fun showOverlay() {
        overlayVisible.tryEmit(true)
    }

    internal fun openSchedule() {
        navigate(MainRouting.Schedule(objectCode))
    }

    internal fun openAds() {
        viewModelScope.launch(Dispatchers.IO) {
            analytics.onEvent(PlayerEvent.NOWPLAYING_ADS_CLICK, emptyList())
            navigate(MainRouting.Ads(objectCode))
        }
    }

    internal suspend fun onLikeClicked(event: PlayerIntent.LikeClicked) {
        val track = event.track
            ?: state.value.playbackState.activeUnits[ContentType.MUSIC]?.state?.track
            ?: return

        val action = if (track.likeStatus == LikeStatus.LIKED) {
            analytics.onEvent(PlayerEvent.REMOVE_LIKE, emptyList())
            LikeAction.RemoveAll
        } else {
            analytics.onEvent(PlayerEvent.SET_LIKE, emptyList())
            LikeAction.Like
        }
        updateLikeStatus(
            action = action,
            track = track,
            controls = state.value.controlsState.copy(likeLoading = true),
            event = event.copy(track = track),
        )
    }

    internal suspend fun onDislikeClicked(event: PlayerIntent.DislikeClicked) {
        val track = event.track
            ?: state.value.playbackState.activeUnits[ContentType.MUSIC]?.state?.track
            ?: return

        if (!playerSession.dislikePopupShown) {
            updateState(LoadTrackCoroutine())
            playerSession.dislikePopupShown = true
        }

        val action = if (track.likeStatus == LikeStatus.DISLIKED) {
            analytics.onEvent(PlayerEvent.REMOVE_DISLIKE, emptyList())
            LikeAction.RemoveAll
        } else {
            analytics.onEvent(PlayerEvent.SET_DISLIKE, emptyList())
            LikeAction.Dislike
        }

        updateLikeStatus(
            action = action,
            track = track,
            controls = state.value.controlsState.copy(dislikeLoading = true),
            event = event.copy(track = track),
        )
    }

    internal suspend fun updateLikeStatus(
        action: LikeAction,
        track: Track,
        controls: ControlsState,
        event: UiEvent,
    ) {
        updateState(SetSourceCoroutine(controls))
        when (val result = trackRepository.setLikeStatus(track.id, action.value.toLong())) {
            is ApiResult.Success -> (result.value as? LikeStatus)?.let { newStatus ->
                likeRepository.setLikeStatus(objectCode, track.id, newStatus)
                getPlaybackController().removeTrack(track.copy(likeStatus = newStatus))
            }
            is ApiResult.Failure -> {
                val (intent, _) = result
                emitTabEvent(intent, event)
            }
            else -> Unit
        }
        updateState {
            it.copy(controlsState = state.value.controlsState.copy(likeLoading = false, dislikeLoading = false))
        }
    }

    // Debounces volume changes before they reach the audio controller.
    internal fun setVolumeDebounced(volume: Float) {
        updateState(SetSpeedCoroutine(volume))
        seekJob?.cancel()
        seekJob = viewModelScope.launch(Dispatchers.IO) {
            delay(50)
            featureFlags.setVolume(volume)
        }
    }

    private fun markContentType(kind: MediaKind) {
        val event = when (kind.contentType) {
            ContentType.MUSIC -> PlayerEvent.NOWPLAYING_MUSIC_CLICK
            ContentType.VIDEO -> PlayerEvent.NOWPLAYING_VIDEO_CLICK
            ContentType.PHOTO -> PlayerEvent.NOWPLAYING_PHOTO_CLICK
            else -> return
        }
        analytics.onEvent(event, emptyList())
    }

    internal fun onContentTypeSelected(kind: MediaKind) {
        markContentType(kind)
        if (kind == MediaKind.Music) {
            navigate(MainRouting.Tracks)
        } else {
            viewModelScope.launch { openContent(kind) }
        }
    }

    internal suspend fun openContent(kind: MediaKind) {
        val tabState = ContentTabState.create(getPlaybackController().observeState().value)
        val availability = kind.mapper?.invoke(tabState) ?: return
        val safeType = kind.contentType ?: return
        when (availability) {
            AvailabilityState.Available -> {
                navigate(MainRouting.MediaScreen)
            }
            is AvailabilityState.NotSelected -> onEvent(
                ShowPrompt(true, getString(kind.drawable!!))
            )
            is AvailabilityState.IsEmpty -> onEvent(
                ShowPrompt(true, getString(kind.description!!))
            )
            is AvailabilityState.WaitingDownload -> {
                selectedContentType = safeType
                onEvent(ShowPrompt(true, getString(kind.background!!)))
            }
        }
    }

    internal fun playTrack(track: Track) {
        getPlaybackController().addTrack(track)
    }

    internal fun syncVolume() {
        if (!featureFlags.isVolumeSyncEnabled) return
        viewModelScope.launch(Dispatchers.IO) {
            val current = featureFlags.getVolume()
            updateState(ARClosure(current))
        }
    }

    internal fun dismissVolumeDialog() {
        seekJob?.cancel()
        updateState(ResetVolumeDialog())
    }

    internal fun openLocalInfoWarning() {
        updateState(LoadLyricsCoroutine())
    }

    internal fun dismissSnackbar() {
        updateState(ClearErrorCoroutine())
    }

    internal fun closeLocalInfoWarning() {
        playerSession.onboardingDone = true
        updateState(ClearSourceCoroutine())
    }

    // Shows a prompt (e.g. why a content tab can't open yet) as the screen's snackbar message.
    internal fun dispatchMediaEvent(event: ShowPrompt) {
        updateState { it.copy(snackBarText = if (event.show) event.message else null) }
    }
}
