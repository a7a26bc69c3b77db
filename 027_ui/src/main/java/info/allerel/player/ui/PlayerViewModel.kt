/*
 * Turns player screen actions into calls on a per-code track queue, the like and playback
 * repositories, the sensor monitor and navigation, and folds the queue's flows into the screen
 * state. Startup first subscribes to cache events, then starts the collectors, then stops any
 * playback left running while the selector is inactive. The collectors live under one parent job
 * so they can be cancelled together. A queue change cancels and joins that job before swapping the
 * queue and starting fresh collectors. The cached queue and the last seen content type are shared
 * between these paths.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.AnalyticsEvent
import info.allerel.player.BaseViewModel
import info.allerel.player.EventTracker
import info.allerel.player.domain.LikeRepository
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerStateHolder
import info.allerel.player.domain.cache.CacheRepository
import info.allerel.player.domain.queue.QueueReset
import info.allerel.player.domain.queue.TrackQueue
import info.allerel.player.models.AdsPolicy
import info.allerel.player.models.ChangeEvent
import info.allerel.player.models.ContentType
import info.allerel.player.models.LikeAction
import info.allerel.player.models.LikeResult
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.MediaSelection
import info.allerel.player.models.MediaSelector
import info.allerel.player.models.PlayerAction
import info.allerel.player.models.PlayerResult
import info.allerel.player.models.PlayerSettings
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track
import info.allerel.player.sensor.SensorMonitor
import info.allerel.player.ui.components.MediaType
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * The initial state is built by PlayerState.create from the state holder and the sensor monitor,
 * before any collector has run.
 */
class PlayerViewModel(
    private val cacheRepository: CacheRepository,
    private val playbackRepository: PlaybackRepository,
    private val likeRepository: LikeRepository,
    internal val playerStateHolder: PlayerStateHolder,
    private val eventTracker: EventTracker,
    private val sensorMonitor: SensorMonitor
) : BaseViewModel<PlayerState, MainRouting>(PlayerState.create(playerStateHolder, sensorMonitor)) {

    /**
     * Backing field for trackQueue; only reloadIfChanged replaces it after the first access.
     */
    private var cachedQueue: TrackQueue? = null

    // Created on first use for the currently selected code.
    private val trackQueue: TrackQueue
        get() {
            // The queue is bound to the selection code read at first access, so later code changes
            // reach it only through reloadIfChanged.
            if (cachedQueue == null) cachedQueue = cacheRepository.trackQueueFor(playerStateHolder.selection.code)
            return cachedQueue!!
        }

    /**
     * Content type of the last track seen by the collector, used to react only when the type
     * changes; cleared on ContentReset and on queue reload so the next track is evaluated again.
     */
    private var currentContentType: ContentType? = null
    /**
     * True between SeekStarted and the matching Seek, and mirrored into isSeeking.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Parent of the three collectors, so a single cancel stops all of them.
     */
    private var stateJob: Job? = null
    private var seekJob: Job? = null

    init {
        observeEvents()
        startCollectors()
        resumeIfNeeded()
    }

    private fun resumeIfNeeded() {
        // Stops playback when the selector is inactive but the holder still reports playing,
        // paused or buffering.
        if (!state.value.selector.isActive && (playerStateHolder.isPlayingOrPaused() || playerStateHolder.isBuffering())) {
            stopPlayback()
        }
    }

    private fun observeEvents() {
        viewModelScope.launch {
            // Runs for the life of viewModelScope, and event types without a case are ignored.
            cacheRepository.events().collect { event ->
                when (event) {
                    is ChangeEvent.QueueChanged -> reloadIfChanged(event.id)
                    ChangeEvent.ContentReset -> clearContentType()
                    ChangeEvent.MediaAvailable -> prepareMediaIfNeeded()
                    else -> Unit
                }
            }
        }
    }

    private suspend fun reloadIfChanged(id: String) {
        // Acts only when the changed id is the current queue's id and the holder is ready; any
        // other event leaves everything as it is.
        if (trackQueue.id == id && playerStateHolder.isReady) {
            // Joining ensures the old collectors have stopped before the queue is replaced, so
            // they cannot write state from the old queue after the new ones start.
            stateJob?.cancelAndJoin()
            stateJob = null
            // Cleared so the first track of the new queue is treated as a change and checked for
            // ads again.
            currentContentType = null
            cachedQueue = cacheRepository.trackQueueFor(playerStateHolder.selection.code)
            startCollectors()
        }
    }

    internal suspend fun prepareMediaIfNeeded() {
        // Does nothing until the holder reports media ready.
        if (!playerStateHolder.isMediaReady) return
        val selector = MediaSelector.from(trackQueue.currentSelectorState().value)
        // Video wins over photo: with video Idle and photo Available, switchMediaType(Photo) runs,
        // and with both Idle nothing happens.
        when {
            selector.video != MediaSelection.Idle -> switchMediaType(MediaType.Video)
            selector.photo != MediaSelection.Idle -> switchMediaType(MediaType.Photo)
        }
    }

    private fun startCollectors() {
        stateJob = viewModelScope.launch {
            launch {
                trackQueue.currentSelectorState().collect { selectorState ->
                    updateState { it.copy(selectorState = selectorState) }
                }
            }
            launch {
                loadingState.collect { loading ->
                    updateState { it.copy(isSeeking = loading) }
                }
            }
            launch {
                trackQueue.currentTrack().collect { track ->
                    if (track != null && track.contentType != currentContentType) {
                        // Reacts only on a type change: for MUSIC, ADS, ADS, MUSIC the ads check
                        // runs once for the first ADS track, and once more for the return to
                        // MUSIC.
                        currentContentType = track.contentType
                        openAdsIfNeeded(track)
                    }
                }
            }
        }
    }

    private fun openAdsIfNeeded(track: Track) {
        if (track.contentType == ContentType.ADS && AdsPolicy.allows(track)) {
            navigateTo(MainRouting.MediaScreen)
        }
    }

    fun onAction(action: UiEvent) {
        // Each action gets its own coroutine on the IO dispatcher, so two actions sent in quick
        // succession may run concurrently; action types without a case are ignored.
        viewModelScope.launch(Dispatchers.IO) {
            when (action) {
                is PlayerAction.Like -> handleLikeClick(action)
                is PlayerAction.Dislike -> handleDislikeClick(action)
                PlayerAction.Retry -> reload()
                PlayerAction.Play -> startPlayback()
                PlayerAction.Stop -> stopPlayback()
                PlayerAction.Next -> next()
                PlayerAction.Previous -> previous()
                PlayerAction.SeekStarted -> showLoading()
                is PlayerAction.Seek -> seekTo(action.position)
                PlayerAction.OpenSchedule -> openSchedule()
                PlayerAction.OpenAds -> openAds()
                is PlayerAction.SelectMedia -> switchTo(action.type)
                is PlayerAction.TrackChanged -> saveTrack(action.track)
                PlayerAction.DislikeHintClosed -> hideDislikeHint()
                PlayerAction.OnboardingClosed -> markSeen()
                PlayerAction.HelpOpened -> showHelp()
                PlayerAction.SensorOpened -> startRecognition()
                PlayerAction.SensorClosed -> cancelDeferredSeek()
                is PlayerAction.SensorChanged -> deferSeek(action.value)
                else -> Unit
            }
        }
    }

    private fun reload() {
        // The error and its retry action are cleared before loading again.
        updateState { it.copy(errorCode = null, retryAction = null) }
        loadContent(playerStateHolder.selection.code)
    }

    override fun onResumed() {
        super.onResumed()
        updateState { it.copy(isActive = true) }
        // The queue is restored only while the selector is active.
        if (state.value.selector.isActive) {
            trackQueue.restore()
        }
    }

    override fun onItemSelected(index: Int, selected: Boolean) {
        super.onItemSelected(index, selected)
        updateState { it.copy(isSeeking = false) }
        // The selected index is stored as the error code, with Retry as the action offered.
        onActions(index, PlayerAction.Retry)
    }

    private fun onActions(code: Int, action: UiEvent) {
        // Pairs an error code with the action offered to retry it; reload clears both.
        updateState { it.copy(errorCode = code, retryAction = action) }
    }

    private fun clearContentType() {
        currentContentType = null
    }

    private fun startPlayback() {
        trackQueue.reset(QueueReset.Default)
        eventTracker.track(AnalyticsEvent.PLAYBACK_STARTED)
    }

    private fun next() {
        // Returns without moving when neither a music track nor a video track is selected.
        val contentType = getPreferredContentType() ?: return
        trackQueue.next(contentType)
    }

    private fun previous() {
        val contentType = getPreferredContentType() ?: return
        trackQueue.previous(contentType)
    }

    private fun stopPlayback() {
        trackQueue.stop()
        eventTracker.track(AnalyticsEvent.PLAYBACK_STOPPED)
    }

    private fun seekTo(position: Float) {
        getPreferredContentType()?.let { contentType ->
            trackQueue.seek(position, contentType)
        }
        // Loading is cleared even when no content type allowed a seek, so isSeeking never stays
        // true.
        loadingState.tryEmit(false)
    }

    private fun getPreferredContentType(): ContentType? {
        val selected = state.value.selector
        // Music takes priority: with both music and video selected the result is MUSIC, and photo
        // is never chosen.
        return when {
            selected.tracks[ContentType.MUSIC] != null -> ContentType.MUSIC
            selected.tracks[ContentType.VIDEO] != null -> ContentType.VIDEO
            else -> null
        }
    }

    private fun showLoading() {
        loadingState.tryEmit(true)
    }

    private fun openSchedule() {
        navigateTo(MainRouting.Schedule(playerStateHolder.selection.code))
    }

    private fun openAds() {
        viewModelScope.launch(Dispatchers.IO) {
            eventTracker.track(AnalyticsEvent.ADS_OPENED)
            navigateTo(MainRouting.Ads(playerStateHolder.selection.code))
        }
    }

    private suspend fun handleLikeClick(action: PlayerAction.Like) {
        // Uses the track carried by the action, else the current music track, and returns silently
        // if neither exists.
        val track = action.track ?: state.value.selector.tracks[ContentType.MUSIC]?.holder?.track ?: return
        // Toggles: a liked track goes to NONE, while any other status, disliked included, becomes
        // LIKE.
        val likeAction = if (track.likeStatus == LikeStatus.LIKED) {
            eventTracker.track(AnalyticsEvent.LIKE_REMOVED)
            LikeAction.NONE
        } else {
            eventTracker.track(AnalyticsEvent.TRACK_LIKED)
            LikeAction.LIKE
        }
        applyLikeUpdate(likeAction, track, state.value.settings.copy(isLikeInProgress = true), action.toUiEvent(track))
    }

    private suspend fun handleDislikeClick(action: PlayerAction.Dislike) {
        val track = action.track ?: state.value.selector.tracks[ContentType.MUSIC]?.holder?.track ?: return
        // The hint is shown only the first time, and the flag is persisted in the holder.
        if (!playerStateHolder.isDislikeShown) {
            updateState { it.copy(showDislikeHint = true) }
            playerStateHolder.setDislikeShown(true)
        }
        // Mirrors the like toggle: a disliked track goes to NONE, while any other status becomes
        // DISLIKE.
        val likeAction = if (track.likeStatus == LikeStatus.DISLIKED) {
            eventTracker.track(AnalyticsEvent.DISLIKE_REMOVED)
            LikeAction.NONE
        } else {
            eventTracker.track(AnalyticsEvent.TRACK_DISLIKED)
            LikeAction.DISLIKE
        }
        applyLikeUpdate(likeAction, track, state.value.settings.copy(isDislikeInProgress = true), action.toUiEvent(track))
    }

    private suspend fun applyLikeUpdate(
        action: LikeAction,
        track: Track,
        settings: PlayerSettings,
        event: UiEvent
    ) {
        // The in-progress flag is published before the request so the screen can show it while
        // waiting.
        updateState { it.copy(settings = settings) }
        val result = playbackRepository.updateLike(action, track.id)
        // A success is applied only when its data is a LikeStatus, and that status is written both
        // to the like repository and to the queue's copy of the track.
        if (result is LikeResult.Success && result.data is LikeStatus) {
            val status = result.data as LikeStatus
            likeRepository.setStatus(playerStateHolder.selection.code, track.id, status)
            trackQueue.replaceTrack(track.copy(likeStatus = status))
        }
        if (result is LikeResult.Failure) {
            // On failure the code is stored with the original event, so a retry repeats the same
            // like or dislike.
            val (code, details) = result
            onActions(code, event)
        }
        // Both flags are cleared whatever the result, and the other settings are kept.
        updateState {
            it.copy(settings = state.value.settings.copy(isDislikeInProgress = false, isLikeInProgress = false))
        }
    }

    private fun switchTo(type: MediaType) {
        logContentType(type)
        // Music opens the track list at once, and other types are resolved against the queue in a
        // separate coroutine.
        if (type == MediaType.Music) {
            navigateTo(MainRouting.Tracks)
            return
        }
        viewModelScope.launch {
            switchMediaType(type)
        }
    }

    private suspend fun switchMediaType(type: MediaType) {
        val from = MediaSelector.from(trackQueue.currentSelectorState().value)
        // Returns without effect when the type has no state function or no content type.
        val selection = type.stateOf?.invoke(from) ?: return
        val contentType = type.contentType ?: return
        when (selection) {
            MediaSelection.Available -> {
                openDetails()
                navigateTo(MainRouting.MediaScreen)
            }

            is MediaSelection.Idle -> {
                showMessage(PlayerResult(true, getString(type.idleMessage!!)))
            }

            is MediaSelection.Active -> {
                // Recording the type here means a following track of that type is not seen as a
                // change by the collector.
                currentContentType = contentType
                showMessage(PlayerResult(true, getString(type.activeMessage!!)))
            }

            is MediaSelection.Blocked -> {
                showMessage(PlayerResult(true, getString(type.blockedMessage!!)))
            }
        }
    }

    private fun saveTrack(track: Track) {
        trackQueue.update(track)
    }

    private fun hideDislikeHint() {
        updateState { it.copy(showDislikeHint = false) }
    }

    private fun markSeen() {
        // The seen flag is persisted before the onboarding is hidden.
        playerStateHolder.setSeen(true)
        updateState { it.copy(showOnboarding = false) }
    }

    private fun startRecognition() {
        // With the sensor disabled nothing is read.
        if (!sensorMonitor.isEnabled()) return
        viewModelScope.launch(Dispatchers.IO) {
            val value = sensorMonitor.position()
            updateState { it.copy(sensorValue = value) }
        }
    }

    private fun cancelDeferredSeek() {
        // Drops a seek still waiting out its delay and clears the shown value.
        seekJob?.cancel()
        updateState { it.copy(sensorValue = null) }
    }

    private fun deferSeek(position: Float) {
        // The value is shown at once, while the sensor receives it only after the delay.
        updateState { it.copy(sensorValue = position) }
        seekJob?.cancel()
        // Only the last value of a quick series reaches the sensor.
        seekJob = viewModelScope.launch(Dispatchers.IO) {
            // Values 0.2, 0.3 and 0.4 arriving 20 ms apart each cancel the previous job, so only
            // 0.4 is sent, 50 ms after it arrives.
            delay(50)
            sensorMonitor.seek(position)
        }
    }

    private fun showHelp() {
        updateState { it.copy(showHelp = true) }
    }

    private fun logContentType(type: MediaType) {
        // Types whose content type is null or unlisted are not tracked.
        when (type.contentType) {
            ContentType.MUSIC -> eventTracker.track(AnalyticsEvent.MUSIC_SELECTED)
            ContentType.VIDEO -> eventTracker.track(AnalyticsEvent.VIDEO_SELECTED)
            ContentType.PHOTO -> eventTracker.track(AnalyticsEvent.PHOTO_SELECTED)
            else -> Unit
        }
    }
}
