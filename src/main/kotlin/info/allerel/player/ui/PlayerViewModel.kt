/*
 * Drives the player screen. Its state lives in the base window view model and changes only through
 * reducers passed to launchBlock. Playback goes through a PlaybackController that is created
 * lazily for the session's playlist code and replaced when that code is released. Construction
 * starts a collector of released codes, starts three observer coroutines under one parent job, and
 * starts playback when the session asks for it. User actions become controller calls, navigation,
 * analytics events or reducers; like and dislike go through the repositories and write the
 * returned status back into the controller's track.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.Analytics
import info.allerel.player.AnalyticsEvent
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.audio.AudioController
import info.allerel.player.domain.AdRepository
import info.allerel.player.domain.PlayerSession
import info.allerel.player.domain.SettingsRepository
import info.allerel.player.domain.controller.PlaybackAction
import info.allerel.player.domain.controller.PlaybackController
import info.allerel.player.domain.controller.code
import info.allerel.player.domain.controller.contentState
import info.allerel.player.domain.controller.dispatch
import info.allerel.player.domain.controller.next
import info.allerel.player.domain.controller.play
import info.allerel.player.domain.controller.previous
import info.allerel.player.domain.controller.resume
import info.allerel.player.domain.controller.seek
import info.allerel.player.domain.controller.updateTrack
import info.allerel.player.domain.factory.PlaybackFactory
import info.allerel.player.domain.factory.create
import info.allerel.player.domain.factory.releasedCodes
import info.allerel.player.domain.isMediaRequestPending
import info.allerel.player.domain.isPlaybackActive
import info.allerel.player.domain.isResumeRequested
import info.allerel.player.domain.minimized
import info.allerel.player.domain.playlist
import info.allerel.player.domain.shouldAutoStart
import info.allerel.player.domain.updateLike
import info.allerel.player.models.AdsUtils
import info.allerel.player.models.ApiResult
import info.allerel.player.models.AvailabilityState
import info.allerel.player.models.ContentTabState
import info.allerel.player.models.ContentType
import info.allerel.player.models.ControlsState
import info.allerel.player.models.LikeAction
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.ShowPrompt
import info.allerel.player.models.Track
import info.allerel.player.models.entries
import info.allerel.player.models.isAdsTrack
import info.allerel.player.models.queueEntry
import info.allerel.player.track
import info.allerel.player.ui.components.MediaKind
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * trackRepository is the one updateLike is sent to, and likeRepository is the one that stores the
 * returned status. featureFlags supplies isVolumeSyncEnabled, getVolume and setVolume. The initial
 * screen state is built from playerSession and featureFlags before the init block runs.
 */
class PlayerViewModel(
    internal val playbackFactory: PlaybackFactory,
    private val trackRepository: SettingsRepository,
    private val likeRepository: AdRepository,
    internal val playerSession: PlayerSession,
    internal val analytics: Analytics,
    internal val featureFlags: AudioController,
) : BaseWindowViewModel<PlayerScreenState, MainRouting>(PlayerScreenState.create(playerSession, featureFlags)) {

    /**
     * Null until the first getPlaybackController call. onCodeReleased swaps in a new instance, so
     * a reference a caller keeps goes stale after that swap.
     */
    private var playbackController: PlaybackController? = null
    /**
     * Set only in openContent, when the chosen content is still WaitingDownload. It is cleared by
     * clearSelectedType and by onCodeReleased, so rebuilding the controller drops the pending
     * choice.
     */
    internal var selectedContentType: ContentType? = null
    /**
     * True after showOverlay and false after every seekTo. tryEmit on a MutableStateFlow always
     * succeeds, so neither call can drop the value.
     */
    internal val overlayVisible = MutableStateFlow(false)
    /**
     * Parent of the three observer coroutines launched in startObservers; cancelling it stops all
     * three together.
     */
    private var observerJob: Job? = null
    /**
     * Holds the pending volume write from setVolumeDebounced; cancelSeek cancels it before it
     * fires.
     */
    private var seekJob: Job? = null

    // The names the screen's helper classes and this class's first lines use for the base's members.
    internal val uiState: StateFlow<PlayerScreenState> get() = state
    internal val routings: SharedFlow<MainRouting> get() = navigationEvents
    internal val overlayVisibleFlow: MutableStateFlow<Boolean> get() = overlayVisible
    internal fun launchBlock(reducer: suspend (PlayerScreenState) -> PlayerScreenState) = updateState(reducer)
    private fun navigateTo(routing: MainRouting) = navigate(routing)
    private fun reload(code: String) = requestData(code)
    /**
     * The controller is made from the playlist code current at the first call and kept after that.
     * Only onCodeReleased builds another one, so a later change of the session's playlist alone
     * does not switch controllers.
     */
    internal fun getPlaybackController(): PlaybackController {
        if (playbackController == null) {
            playbackController = playbackFactory.create(playerSession.playlist.code)
        }
        return playbackController!!
    }

    /**
     * Runs after the base has received the initial state, so autoStartIfNeeded reads that state
     * through uiState.value.
     */
    init {
        observeUiState()
        startObservers()
        autoStartIfNeeded()
    }

    private fun autoStartIfNeeded() {
        // Example: with launched false and either shouldAutoStart or isResumeRequested true,
        // playback starts. Once launched is true, nothing is started, whatever the session flags
        // say.
        val shouldStart = !uiState.value.playbackState.launched &&
                (playerSession.shouldAutoStart || playerSession.isResumeRequested)
        if (shouldStart) startPlayback()
    }

    private fun observeUiState() {
        viewModelScope.launch {
            // Each code released by the factory is handed to an AVClosure built on this view
            // model, for as long as viewModelScope lives.
            playbackFactory.releasedCodes.collect(AVClosure(this@PlayerViewModel))
        }
    }

    // Rebuilds the controller and its observers when the current playlist's code is released.
    internal suspend fun onCodeReleased(code: String) {
        // Calling getPlaybackController here creates a controller if none exists yet. A code that
        // differs from the current controller's, or any code while playback is not active, leaves
        // everything as it is. Otherwise the old observers are cancelled and awaited, so they have
        // finished before their controller is replaced.
        if (getPlaybackController().code == code && playerSession.isPlaybackActive) {
            observerJob?.cancelAndJoin()
        } else {
            return
        }
        observerJob = null
        selectedContentType = null
        // The new controller takes the session's current playlist code, which need not equal the
        // released code, and new observers are started on it.
        playbackController = playbackFactory.create(playerSession.playlist.code)
        startObservers()
    }

    internal suspend fun onPlaybackControllerReleased(code: String) = onCodeReleased(code)

    /**
     * Each of the three closures receives this view model. Because they are launched as children
     * of one job, all of them stop when that job is cancelled. The previous job is overwritten,
     * not cancelled, which is why onCodeReleased cancels it before calling this.
     */
    private fun startObservers() {
        observerJob = viewModelScope.launch {
            launch(block = AWClosure(this@PlayerViewModel))
            launch(block = AWClosure2(this@PlayerViewModel))
            launch(block = AWClosure3(this@PlayerViewModel))
        }
    }

    /**
     * Does nothing unless the session has a media request pending. Video wins over photo: if video
     * availability is anything but UNKNOWN, the video tab opens even when photo availability is
     * known too. If both are UNKNOWN, nothing opens.
     */
    internal suspend fun handleMediaRequest() {
        if (!playerSession.isMediaRequestPending) return
        val tabState = ContentTabState.from(getPlaybackController().contentState.value)
        val kind = when {
            tabState.videoAvailable != AvailabilityState.UNKNOWN -> MediaKind.Video
            tabState.photoAvailable != AvailabilityState.UNKNOWN -> MediaKind.Photo
            else -> return
        }
        openContent(kind)
    }

    /**
     * Both checks must hold: a track typed ADS that AdsUtils does not recognise as an ad does not
     * navigate.
     */
    internal fun navigateIfAds(track: Track) {
        if (track.contentType == ContentType.ADS && AdsUtils.isAdsTrack(track)) {
            navigateTo(MainRouting.MediaScreen)
        }
    }

    // A dialog's buttons reset the dialog (and send its retry event on); the rest is routed.
    override fun onEvent(event: UiEvent) {
        if (event is DialogEvent) handleUiEvent(event) else dispatchEvent(event)
    }

    fun dispatchEvent(event: UiEvent) {
        // Each event runs in its own coroutine on the IO dispatcher, so two events sent back to
        // back may be handled concurrently or in either order.
        viewModelScope.launch(Dispatchers.IO, block = DispatchActionCoroutine(event, this))
    }

    internal fun refreshCurrent() {
        // The updating mark is requested before the data for the current playlist code is
        // reloaded.
        launchBlock(RefreshCurrentCoroutine())
        reload(playerSession.playlist.code)
    }

    override fun onSuccess() {
        super.onSuccess()
        // The queue reducer is launched first. The controller resumes only if the current state
        // shows playback as launched.
        launchBlock(UpdateQueueCoroutine())
        if (uiState.value.playbackState.launched) {
            getPlaybackController().resume()
        }
    }

    override fun onResult(intent: Int, content: Boolean) {
        super.onResult(intent, content)
        // After the base handles the result, the repeat reducer runs. The error dialog for this
        // intent is then shown with PlayerIntent.UpdateSchedule as its retry event.
        launchBlock(UpdateRepeatCoroutine())
        emitTabEvent(intent, PlayerIntent.UpdateSchedule)
    }

    private fun emitTabEvent(intent: Int, event: UiEvent) {
        launchBlock(EmitTabEventCoroutine(intent, event))
    }

    internal fun clearSelectedType() {
        selectedContentType = null
    }

    internal fun closePlayer() {
        // The close action goes to the controller before the analytics event is recorded.
        getPlaybackController().dispatch(PlaybackAction.Close)
        analytics.track(AnalyticsEvent.PLAYER_CLOSED)
    }

    internal fun nextTrack() {
        // With no MUSIC or VIDEO entry there is nothing to skip, and the call returns quietly.
        val type = preferredContentType() ?: return
        getPlaybackController().next(type)
    }

    /**
     * Same as prevTrack.
     */
    internal fun previousTrack() = prevTrack()

    internal fun prevTrack() {
        val type = preferredContentType() ?: return
        getPlaybackController().previous(type)
    }

    internal fun startPlayback() {
        getPlaybackController().play()
        analytics.track(AnalyticsEvent.PLAYER_START)
    }

    internal fun seekTo(position: Float) {
        // Seeks only in the preferred content type. The overlay is hidden even when there was no
        // entry to seek in.
        preferredContentType()?.let {
            getPlaybackController().seek(position, it)
        }
        overlayVisible.tryEmit(false)
    }

    /**
     * MUSIC is checked first, so with both a music and a video entry the music one is chosen.
     * PHOTO and other types are never returned.
     */
    private fun preferredContentType(): ContentType? {
        val entries = uiState.value.playbackState.entries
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
        navigateTo(MainRouting.Schedule(playerSession.playlist.code))
    }

    internal fun openAds() {
        // The analytics event and the navigation run in one coroutine on the IO dispatcher, in
        // that order.
        viewModelScope.launch(Dispatchers.IO) {
            analytics.track(AnalyticsEvent.AD_OPEN)
            navigateTo(MainRouting.Ads(playerSession.playlist.code))
        }
    }

    internal suspend fun onLikeClicked(event: PlayerIntent.LikeClicked) {
        // The event's own track wins. Without one, the current MUSIC entry's track is used; with
        // neither, the method returns before any analytics or request. A LIKED track is unliked,
        // and any other status, including DISLIKED, becomes a like. The resolved track is copied
        // into the event so that the retry dialog acts on the same track.
        val track = event.track
            ?: uiState.value.playbackState.entries[ContentType.MUSIC]?.queueEntry?.track
            ?: return

        val action = if (track.likeStatus == LikeStatus.LIKED) {
            analytics.track(AnalyticsEvent.UNLIKE)
            LikeAction.Remove
        } else {
            analytics.track(AnalyticsEvent.LIKE)
            LikeAction.Like
        }
        updateLikeStatus(
            action = action,
            track = track,
            controls = uiState.value.controlsState.copy(likeLoading = true),
            event = event.copy(track = track),
        )
    }

    internal suspend fun onDislikeClicked(event: PlayerIntent.DislikeClicked) {
        val track = event.track
            ?: uiState.value.playbackState.entries[ContentType.MUSIC]?.queueEntry?.track
            ?: return

        // The pop-up is shown once: the session flag is set right after the first dislike launches
        // LoadTrackCoroutine, and later dislikes skip it.
        if (!playerSession.dislikePopupShown) {
            launchBlock(LoadTrackCoroutine())
            playerSession.dislikePopupShown = true
        }

        // Mirrors the like case: only a DISLIKED track is undisliked, and LIKED or neutral tracks
        // become disliked.
        val action = if (track.likeStatus == LikeStatus.DISLIKED) {
            analytics.track(AnalyticsEvent.UNDISLIKE)
            LikeAction.Remove
        } else {
            analytics.track(AnalyticsEvent.DISLIKE)
            LikeAction.Dislike
        }

        updateLikeStatus(
            action = action,
            track = track,
            controls = uiState.value.controlsState.copy(dislikeLoading = true),
            event = event.copy(track = track),
        )
    }

    /**
     * The loading flag given in controls is shown first, then the suspending updateLike call runs.
     * A success whose value is a LikeStatus is stored for this playlist code and track id, and
     * written into the controller's copy of the track. A success with any other value changes
     * nothing. A failure shows the error dialog with event as its retry.
     */
    internal suspend fun updateLikeStatus(
        action: LikeAction,
        track: Track,
        controls: ControlsState,
        event: UiEvent,
    ) {
        launchBlock(SetSourceCoroutine(controls))
        when (val result = trackRepository.updateLike(action, track.id)) {
            is ApiResult.Success -> (result.value as? LikeStatus)?.let { newStatus ->
                likeRepository.setLikeStatus(playerSession.playlist.code, track.id, newStatus)
                getPlaybackController().updateTrack(track.copy(likeStatus = newStatus))
            }
            is ApiResult.Failure -> {
                // Only the first component, the intent, is needed for the dialog.
                val (intent, _) = result
                emitTabEvent(intent, event)
            }
            else -> Unit
        }
        // Both flags are cleared on every path, whichever one the caller set.
        launchBlock {
            it.copy(controlsState = uiState.value.controlsState.copy(likeLoading = false, dislikeLoading = false))
        }
    }

    // Debounces volume changes before they reach the audio controller.
    internal fun setVolumeDebounced(volume: Float) {
        // The state changes at once, but the audio write waits 50 ms, and each new call within
        // that window cancels the one before. Example: 0.2, 0.3 and 0.4 sent 10 ms apart write
        // only 0.4. The lock keeps two callers from replacing seekJob at the same time.
        launchBlock(SetSpeedCoroutine(volume))
        synchronized(this) {
            seekJob?.cancel()
            seekJob = viewModelScope.launch(Dispatchers.IO) {
                delay(50)
                featureFlags.setVolume(volume)
            }
        }
    }

    private fun markContentType(kind: MediaKind) {
        // Other content types, and a kind with no content type, are not tracked.
        val event = when (kind.contentType) {
            ContentType.MUSIC -> AnalyticsEvent.MUSIC_TAB
            ContentType.VIDEO -> AnalyticsEvent.VIDEO_TAB
            ContentType.PHOTO -> AnalyticsEvent.PHOTO_TAB
            else -> return
        }
        analytics.track(event)
    }

    internal fun onContentTypeSelected(kind: MediaKind) {
        markContentType(kind)
        // Music goes to the track list at once, without an availability check. The other kinds
        // need the suspending check in openContent, so they run in a coroutine.
        if (kind == MediaKind.Music) {
            navigateTo(MainRouting.Tracks)
        } else {
            viewModelScope.launch { openContent(kind) }
        }
    }

    internal suspend fun openContent(kind: MediaKind) {
        val tabState = ContentTabState.from(getPlaybackController().contentState.value)
        // Returns with no effect when the kind has no mapper or no content type. Each state that
        // is not Available shows a different string resource of kind (drawable, description or
        // background), which must be set for that state or the !! throws. Only WaitingDownload
        // also remembers the type.
        val availability = kind.mapper?.invoke(tabState) ?: return
        val safeType = kind.contentType ?: return
        when (availability) {
            AvailabilityState.Available -> {
                navigateTo(MainRouting.MediaScreen)
            }
            is AvailabilityState.NotSelected -> dispatchEvent(
                ShowPrompt(true, getString(kind.drawable!!))
            )
            is AvailabilityState.IsEmpty -> dispatchEvent(
                ShowPrompt(true, getString(kind.description!!))
            )
            is AvailabilityState.WaitingDownload -> {
                selectedContentType = safeType
                dispatchEvent(ShowPrompt(true, getString(kind.background!!)))
            }
        }
    }

    internal fun playTrack(track: Track) {
        // Plays the given track at once, with no analytics event, unlike startPlayback.
        getPlaybackController().play(track)
    }

    internal fun syncVolume() {
        // Nothing happens when volume sync is off. Otherwise the volume is read on the IO
        // dispatcher and written into the state through ARClosure.
        if (!featureFlags.isVolumeSyncEnabled) return
        viewModelScope.launch(Dispatchers.IO) {
            val current = featureFlags.getVolume()
            launchBlock(ARClosure(current))
        }
    }

    /**
     * This and the next three functions forward to cancelSeek, toggleShuffle, stopPlayback and
     * minimize, in that order.
     */
    internal fun dismissVolumeDialog() = cancelSeek()

    internal fun openLocalInfoWarning() = toggleShuffle()

    internal fun dismissSnackbar() = stopPlayback()

    internal fun closeLocalInfoWarning() = minimize()

    /** Shows the prompt (e.g. why a content tab can't open yet) as the screen's snackbar message. */
    internal fun dispatchMediaEvent(event: MediaCallback) {
        // Other MediaCallback types are ignored; a prompt with show false clears the text.
        if (event is ShowPrompt) launchBlock { it.copy(snackBarText = if (event.show) event.message else null) }
    }

    internal fun cancelSeek() {
        // Cancelling first means a volume still waiting out its 50 ms delay is never written.
        seekJob?.cancel()
        launchBlock(ClearSeekCoroutine())
    }

    internal fun toggleShuffle() {
        launchBlock(LoadLyricsCoroutine())
    }

    internal fun stopPlayback() {
        launchBlock(ClearErrorCoroutine())
    }

    internal fun minimize() {
        // The session flag is set before the state reducer is launched.
        playerSession.minimized = true
        launchBlock(ClearSourceCoroutine())
    }
}
