/*
 * Coordinates one lazily created PlaybackController per ContentType. Schedule events from the
 * period provider become per-type content states, and those states become play, stop or mode
 * commands for each handler. A single MutableStateFlow holds the player snapshot that callers
 * observe, and a SharedFlow with one replayed value carries PlayerEvent notifications. Four
 * collectors started in init feed the snapshot: schedule events, track updates from the library
 * repository, per-handler events and progress, and output lists from the AudioEngine. After a
 * change, applyStates reads the snapshot and asks PlaybackPlanner for each handler's command. Most
 * public commands only launch work on the internal scope, so they return before any handler acts.
 */
package info.allerel.player.domain.playback

import info.allerel.player.audio.AudioEngine
import info.allerel.player.domain.LibraryRepository
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.lifecycle.PlaybackLifecycle
import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.domain.playback2.PlaybackController3
import info.allerel.player.domain.playback2.PlaybackEvent
import info.allerel.player.domain.playback2.PlaybackStatus
import info.allerel.player.domain.playback2.SourceFactory
import info.allerel.player.domain.tracking.QueueManager
import info.allerel.player.models.AdBlock
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentState
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackPeriod
import info.allerel.player.models.PlaybackState
import info.allerel.player.models.PlaybackUnit
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Playlist
import info.allerel.player.models.ScheduleEvent
import info.allerel.player.models.ScheduleStatus
import info.allerel.player.models.Track
import info.allerel.player.models.TrackState
import info.allerel.player.models.TrackUtils
import info.allerel.player.models.applySettings
import info.allerel.player.models.downloadedTracks
import info.allerel.player.models.hasDownloadedTracks
import info.allerel.player.models.trackIds
import info.allerel.player.models.withDownloadedTracks
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.isTrue
import info.allerel.player.utils.logScheduleItems
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Central orchestrator that drives playback across multiple content types (MUSIC,
 * VIDEO, PHOTO, ADS). It keeps one [PlaybackController] per content kind, exposes
 * a unified [StateFlow] of the player snapshot to the UI, and translates UI
 * commands into handler calls.
 *
 * Also responsible for:
 *  - constructing and caching per-type handlers via [SourceFactory];
 *  - picking the active audio output;
 *  - applying schedule periods and ad blocks to the handlers;
 *  - counting consecutive playback errors and restarting playback when the limit is reached.
 */
internal class PlayerController(
    private val playerId: String,
    private val queue: PlaylistRepository,
    private val playbackSession: LibraryRepository,
    private val engine: QueueManager,
    private val settings: PlaybackRepository,
    private val logger: AppLogger,
    private val dispatcher: CoroutineDispatcher,
    private val sourceProvider: SourceFactory,
    private val audioOutputManager: PlaybackController3,
    private val audioPlayer: AudioEngine,
) : Player {
    // The session's snapshot, one content type's entry in it, the object's schedule, the settings
    typealias PlayerState = PlaybackState
    typealias ContentState = PlaybackUnit
    typealias PlaylistRepository = PeriodProvider
    typealias PlaybackRepository = PlayerSettings

    /**
     * SupervisorJob keeps one failing child from cancelling the scope and the long-lived
     * collectors started in init; only release() cancels the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Holds the startup coroutine from launchPlayback so that stopPlayback can cancel it if it is
     * still running.
     */
    private var playbackJob: Job? = null
    /**
     * Stores the period after applySettings, not the raw one. It is null before the first
     * PeriodStarted, after NotFound and after a stop. Volumes and the track filter in
     * onTrackUpdated read it.
     */
    private var currentPeriod: PlaybackPeriod? = null
    private var pendingAd: AdBlock? = null
    /**
     * Id of the ad block loaded into the ads handler. When onPeriodStarted sees the same id while
     * an ADS state exists, it keeps that state instead of reloading the tracks.
     */
    private var lastAdId: Long? = null
    private val stateFlow: MutableStateFlow<PlayerState> = MutableStateFlow(PlayerState())
    /**
     * replay = 1 lets a late subscriber receive the latest event, and the Stopped emitted here is
     * what a first subscriber sees before any start. With no subscribers, tryEmit always succeeds
     * and only updates the replay slot.
     */
    private val events: MutableSharedFlow<PlayerEvent> =
        MutableSharedFlow<PlayerEvent>(
            replay = 1,
            extraBufferCapacity = 1,
        ).also { it.tryEmit(PlayerEvent.Stopped) }
    /**
     * The four handler fields are filled on first use by the synchronized getters below and set
     * back to null in release().
     */
    private var adsHandler: PlaybackController? = null
    private var musicHandler: PlaybackController? = null
    private var videoHandler: PlaybackController? = null
    private var photoHandler: PlaybackController? = null
    /**
     * handleError restarts playback when increment() reports that the limit given here has been
     * reached.
     */
    private val errorTracker: ThresholdCounter = ThresholdCounter(10)
    private val state: StateFlow<PlayerState> = stateFlow.asStateFlow()

    /**
     * The collectors start as soon as the object is built. launchTrackObservers creates all four
     * handlers through getHandler.
     */
    init {
        observeSettingsChanges()
        launchTrackObservers()
        observeErrors()
        observeAdsState()
    }

    override fun getSessionId(): String {
        return playerId
    }

    override fun observeEvents(): SharedFlow<PlayerEvent> {
        return events.asSharedFlow()
    }

    @Synchronized
    override fun getAdsHandler(): PlaybackController {
        if (adsHandler == null) {
            adsHandler = sourceProvider.createSource(ContentType.ADS)
        }

        return adsHandler!!
    }

    /**
     * Besides playback, this handler is the source of the audio output list used by updateOutputs,
     * previewTrack and getQueue.
     */
    @Synchronized
    fun getMusicHandler(): PlaybackController {
        if (musicHandler == null) {
            musicHandler = sourceProvider.createSource(ContentType.MUSIC)
        }

        return musicHandler!!
    }

    @Synchronized
    override fun getVideoHandler(): PlaybackController {
        if (videoHandler == null) {
            videoHandler = sourceProvider.createSource(ContentType.VIDEO)
        }

        return videoHandler!!
    }

    @Synchronized
    override fun getPhotoHandler(): PlaybackController {
        if (photoHandler == null) {
            photoHandler = sourceProvider.createSource(ContentType.PHOTO)
        }

        return photoHandler!!
    }

    /**
     * Reads the current snapshot without subscribing. Guards in start, stop and restart use it.
     */
    private val stateValue: PlayerState get() = stateFlow.value

    override fun observeState(): StateFlow<PlayerState> {
        return state
    }

    /**
     * Acts only while the snapshot says playing. It does not touch the playing flag, so the
     * snapshot still reports playing afterwards.
     */
    override fun pause() {
        val current: PlayerState = observeState().value
        if (current.playing) {
            playbackSession.pause()
            queue.pause()
        }
    }

    override fun startPlayback() {
        launchPlayback(false)
    }

    /**
     * The public stop is never a restart. It clears the active flag in settings and calls
     * PlaybackLifecycle.onStop.
     */
    override fun stopPlayback(reason: StopReason) {
        stopPlayback(reason, false)
    }

    /**
     * launchPlayback returns early while playing is true, so this relies on stopPlayback replacing
     * the snapshot before the start. With restart = true, the active flag and the lifecycle
     * callbacks are left as they were.
     */
    override fun restartPlayback(reason: StopReason) {
        val current: PlayerState = stateValue
        if (!current.playing) {
            return
        }

        stopPlayback(reason, true)
        launchPlayback(true)
    }

    /**
     * The playing flag is set synchronously, before the job is launched. A second call made before
     * the job runs therefore already returns here.
     */
    private fun launchPlayback(restart: Boolean) {
        if (stateValue.playing) {
            return
        }

        stateFlow.update { it.copy(contentChanged = true, playing = true) }
        settings.setPlaybackActive(true)
        // The startup runs on IO in this order: warm up the source provider, choose outputs from
        // the music handler's list, emit Started, log the loaded schedule, then call
        // queue.pause(). PlaybackLifecycle.onStart runs only on a fresh start.
        playbackJob =
            scope.launch(Dispatchers.IO) {
                sourceProvider.warmUp()
                updateOutputs(false)
                events.emit(PlayerEvent.Started)
                logScheduleItems(logger, queue.loadSchedule())
                queue.pause()
                if (!restart) {
                    PlaybackLifecycle.onStart()
                }
            }
    }

    private fun stopPlayback(reason: StopReason, restart: Boolean) {
        val current: PlayerState = stateValue
        if (!current.playing) {
            return
        }

        // tryEmit on a MutableStateFlow always succeeds. It replaces the whole snapshot, dropping
        // every content state and the playing flag.
        stateFlow.tryEmit(PlayerState())
        if (!restart) {
            settings.setPlaybackActive(false)
        }
        logger.log("Остановка воспроизведения " + reason.description + (if (restart) " (рестарт)" else ""))
        // skipNext on every handler runs in a separate coroutine; the remaining stop steps do not
        // wait for it.
        scope.launch(dispatcher) {
            for (type in ContentType.entries) {
                getHandler(type).skipNext()
            }
        }
        // Subscribers can tell a restart from a full stop by this event.
        events.tryEmit(if (restart) PlayerEvent.Restarting else PlayerEvent.Stopped)
        queue.stop()
        playbackSession.pause()
        engine.stop()
        // The counter, period, pending ad and lastAdId are all reset. The next start therefore has
        // no period, and the next PeriodStarted reloads the ad tracks even if the block id is the
        // same.
        errorTracker.clear()
        playbackJob?.cancel()
        playbackJob = null
        currentPeriod = null
        pendingAd = null
        lastAdId = null
        if (!restart) {
            PlaybackLifecycle.onStop()
        }
    }

    override fun addTrack(track: Track) {
        // Routed by the track's own content type; the handler is created if it does not exist yet.
        scope.launch(dispatcher) { getHandler(track.contentType).addTrack(track) }
    }

    /**
     * ADS is always refused. Other types act only when findHandler finds them in the current
     * snapshot; otherwise nothing happens.
     */
    override fun switchContentType(type: ContentType) {
        if (isSeekBlocked(type)) {
            return
        }

        scope.launch(dispatcher) { findHandler(type)?.play() }
    }

    override fun clearContentType(type: ContentType) {
        if (isSeekBlocked(type)) {
            return
        }

        scope.launch(dispatcher) { findHandler(type)?.pause() }
    }

    override fun setVolumeFor(volume: Float, type: ContentType) {
        if (isSeekBlocked(type)) {
            return
        }

        scope.launch(dispatcher) { findHandler(type)?.setVolume(volume) }
    }

    /**
     * Returns true only for ADS and logs each refused request.
     */
    private fun isSeekBlocked(type: ContentType): Boolean {
        if (type != ContentType.ADS) {
            return false
        } else {
            logger.log("Заблокирован skip/seek рекламы: реклама неперематываема")
            return true
        }
    }

    // Returns the handler only when its content type is part of the current state.
    private fun findHandler(type: ContentType): PlaybackController? {
        if (stateFlow.value.contentStates.get(type) == null) {
            return null
        } else {
            return getHandler(type)
        }
    }

    override fun removeTrack(track: Track) {
        scope.launch(dispatcher) {
            getHandler(track.contentType).removeTrack(track)
        }
    }

    override fun previewTrack(track: Track) {
        scope.launch(dispatcher) {
            // The output is chosen from the music handler's list using the current volume and mode
            // settings. It is set on audioOutputManager before the preview starts.
            val outputs: List<AudioOutput> = getMusicHandler().audioOutputs()
            audioOutputManager.setOutput(selectOutput(outputs))
            audioOutputManager.preview(track)
        }
    }

    override fun stopPreview() {
        scope.launch(dispatcher) { audioOutputManager.stopPreview() }
    }

    /**
     * Returns the music handler's output list synchronously on the caller's thread, not on the
     * dispatcher.
     */
    override fun getQueue(): List<AudioOutput> {
        return getMusicHandler().audioOutputs()
    }

    override fun selectAudioOutput(output: AudioOutput) {
        scope.launch {
            // Only types present in the current snapshot receive the output; audioOutputManager is
            // set after all of them.
            for ((handlerType) in stateValue.contentStates) {
                runOnHandler(handlerType) { selectOutput(output) }
            }

            audioOutputManager.setOutput(output)
        }
    }

    override fun stopPlaybackAll() {
        scope.launch { updateOutputs(true) }
    }

    /**
     * Settings are read on every call, so a changed volume or mode affects the next selection.
     */
    private fun selectOutput(list: List<AudioOutput>): AudioOutput {
        return AudioOutputSelector.selectOutput(settings.getVolume(), settings.getMode(), list)
    }

    /**
     * When outputs is null, the list is fetched from the music handler on the dispatcher. Every
     * content type receives the chosen output, even types absent from the snapshot. clear = true
     * uses applyOutput, false uses setOutput.
     */
    private suspend fun updateOutputs(clear: Boolean, outputs: List<AudioOutput>? = null) {
        val list: List<AudioOutput> =
            outputs
                ?: withContext(
                    dispatcher,
                ) { getMusicHandler().audioOutputs() }

        val output: AudioOutput = selectOutput(list)
        for (contentType in ContentType.entries) {
            runOnHandler(contentType) { selectOutput(output, clear) }
        }

        if (clear) {
            audioOutputManager.applyOutput(output)
        } else {
            audioOutputManager.setOutput(output)
        }
    }

    @OptIn(FlowPreview::class)
    private fun observeAdsState() {
        scope.launch {
            // debounce(300L) means a burst of output lists arriving within 300 ms applies only the
            // last one. The list is passed on, so the music handler is not asked again.
            audioPlayer
                .observe()
                .debounce(300L)
                .collect { outputs -> updateOutputs(false, outputs) }
        }
    }

    /**
     * Order: a non-restart stop, queue release, then the four handlers and the audio player
     * released in parallel. awaitAll waits for all of them and rethrows the first failure. Only
     * after that are the output manager released, the scope cancelled (ending every collector) and
     * the handler fields cleared.
     */
    override suspend fun release() {
        coroutineScope {
            stopPlayback(StopReason.SESSION_RELEASE)
            queue.release()

            val contexts =
                ContentType.entries.map { type ->
                    async {
                        getHandler(type).release()
                    }
                } + async { audioPlayer.release() }

            contexts.awaitAll()
            audioOutputManager.release()
            scope.cancel()
            adsHandler = null
            musicHandler = null
            videoHandler = null
            photoHandler = null
        }
    }

    private fun observeSettingsChanges() {
        scope.launch(Dispatchers.IO) {
            // Events are handled one at a time inside collect, so a new period is never applied
            // while the previous one is still being applied.
            queue
                .observe()
                .collect { event ->
                    when (event) {
                        is ScheduleEvent.PeriodStarted -> onPeriodStarted(event.period, event.adBlock)
                        is ScheduleEvent.AdBlockTime -> onAdBlockTime(event.adBlock)
                        is ScheduleEvent.NotFound -> onPeriodNotFound(event)
                    }
                }
        }
    }

    // Applies a new schedule period: keeps unchanged content, reloads changed playlists and stops dropped ones.
    private suspend fun onPeriodStarted(period: PlaybackPeriod, adBlock: AdBlock?) {
        // Logs only when the incoming period differs from the stored one.
        if (currentPeriod == null || currentPeriod != period) {
            logger.log("Начался период: $period")
        }

        // Volume settings are applied first. This adjusted copy is what gets stored, passed to the
        // planner, given to the session and sent with PeriodChanged.
        val adjusted: PlaybackPeriod =
            period.applySettings(settings.getMusicVolume(), settings.getAdsVolume(), settings.getVolumeLimit())
        currentPeriod = adjusted
        var changed = false
        val oldStates: Map<ContentType, ContentState> = stateFlow.value.contentStates
        val newStates: MutableMap<ContentType, ContentState> = LinkedHashMap()
        val emptyTypes: List<ContentType> = PeriodInspector.emptyTypes(adjusted)

        // When the same ad block is still loaded, its state is kept untouched. A new block loads
        // only downloaded tracks, and if it has none, ADS is left out of newStates, so applyStates
        // calls skipNext on the ads handler. With no block in the event, a running ADS state is
        // carried over.
        if (adBlock != null) {
            if (oldStates.containsKey(ContentType.ADS) && lastAdId == adBlock.id) {
                newStates[ContentType.ADS] = oldStates[ContentType.ADS]!!
            } else {
                val downloaded: AdBlock = adBlock.withDownloadedTracks()
                if (downloaded.hasDownloadedTracks()) {
                    getAdsHandler().setTracks(downloaded.downloadedTracks())
                    newStates[ContentType.ADS] = ContentState.Ads()
                    lastAdId = adBlock.id
                    changed = true
                }
            }
        } else if (oldStates.containsKey(ContentType.ADS)) {
            newStates[ContentType.ADS] = oldStates[ContentType.ADS]!!
        }

        // Example: old MUSIC playlist id 5 with tracks {1,2,3}, new id 5 with {1,2,4}, track 3
        // playing. The handler gets updatePlaylist, the trackState is kept, and changed becomes
        // true because track 3 is gone. Had track 1 been playing, changed would stay false. A
        // different playlist id or no old state means setTracks and a fresh state.
        for (type in ContentType.entries.filter { it != ContentType.ADS }) {
            val oldState: ContentState? = oldStates[type]
            val playlist: Playlist? = adjusted.playlists[type]
            // A dropped type is stopped here. Its absence from newStates also makes applyStates
            // call skipNext on it.
            if (playlist == null) {
                if (oldState != null) {
                    runOnHandler(type) { stop() }
                }
                continue
            }

            if (oldState != null && oldState.playlist.id == playlist.id) {
                val oldIds = oldState.playlist.tracks.map { it.id }.toSet()
                if (oldIds != playlist.tracks.map { it.id }.toSet()) {
                    runOnHandler(type) { updatePlaylist(playlist) }
                    newStates[type] = oldState.copy(playlist = playlist)
                    val currentId: Long = oldState.trackState.track.id
                    if (playlist.tracks.none { it.id == currentId }) {
                        changed = true
                    }
                } else {
                    newStates[type] = oldState
                }
                continue
            }

            val tracks: List<Track> = playlist.tracks
            runOnHandler(type) { setTracks(tracks) }
            newStates[type] = ContentState.create(type, playlist)
            changed = true
        }

        // contentStates is replaced wholesale. contentChanged reflects only this call's changes,
        // not earlier ones.
        stateFlow.update {
            it.copy(
                contentChanged = changed,
                scheduleStatus = if (adjusted.isScheduled) ScheduleStatus.SCHEDULED else ScheduleStatus.SCHEDULE_NOT_SET,
                contentStates = newStates,
                emptyTypes = emptyTypes,
            )
        }
        // Handlers are reconfigured before the session and subscribers learn about the new period.
        applyStates()
        playbackSession.setPeriod(adjusted)
        events.emit(PlayerEvent.PeriodChanged(adjusted))
    }

    /**
     * No period: the stored period and all content states are cleared, and every handler is
     * stopped.
     */
    private suspend fun onPeriodNotFound(event: ScheduleEvent.NotFound) {
        currentPeriod = null
        events.emit(PlayerEvent.PeriodNotFound)
        stateFlow.update {
            it.copy(
                contentChanged = false,
                scheduleStatus = ScheduleStatus.NOT_FOUND,
                contentStates = emptyMap(),
                emptyTypes = emptyList(),
            )
        }

        for (type in ContentType.entries) {
            runOnHandler(type) { stop() }
        }
    }

    /**
     * Blocks with no tracks are ignored and interrupting blocks start at once. Any other block
     * becomes pendingAd, replacing an earlier pending block that has not played yet.
     */
    private suspend fun onAdBlockTime(adBlock: AdBlock) {
        logger.info("Настало время рекламного блока: " + adBlock.name)
        if (adBlock.tracks.isEmpty()) {
            logger.info("У рекламного блока " + adBlock.name + " нет треков! Игнорируем рекламный блок")
            return
        }

        if (adBlock.interruptsContent) {
            logger.info("Рекламный блок: " + adBlock.name + " должен прерывать контент")
            startAdBlock(adBlock)
            return
        }

        // Non-interrupting blocks wait until the current music track ends.
        logger.info("Рекламный блок: " + adBlock.name + " НЕ должен прерывать контент")
        synchronized(this) { pendingAd = adBlock }
    }

    /**
     * A block without downloaded files is dropped, and reported only when it has tracks at all.
     * Otherwise the ADS entry is replaced by a loading state, and lastAdId is set so that a
     * following PeriodStarted with the same block keeps this state.
     */
    private suspend fun startAdBlock(adBlock: AdBlock) {
        val downloaded: AdBlock = adBlock.withDownloadedTracks()
        if (!downloaded.hasDownloadedTracks()) {
            logger.info("У рекламного блока " + downloaded.name + " нет скачанных файлов, игнорируем блок")
            if (downloaded.tracks.isNotEmpty()) {
                playbackSession.reportNotDownloaded(downloaded)
            }
            return
        }

        logger.info("У рекламного блока " + downloaded.name + " есть скачанные файлы")
        getAdsHandler().setTracks(downloaded.tracks)
        lastAdId = downloaded.id
        stateFlow.update {
            val states = it.contentStates.toMutableMap()
            states[ContentType.ADS] = ContentState.Ads(TrackState(isLoading = true))
            it.copy(contentStates = states)
        }
        applyStates()
    }

    private fun observeErrors() {
        scope.launch {
            playbackSession
                .observeState()
                .collect { track -> onTrackUpdated(track) }
        }
    }

    /**
     * Tracks not in the current period are ignored. The same check drops every update while
     * currentPeriod is null, since the later lookup needs it too.
     */
    private suspend fun onTrackUpdated(track: Track) {
        if (!currentPeriod.trackIds().contains(track.id)) {
            return
        }

        val contentType: ContentType = track.contentType
        val playlist: Playlist = currentPeriod?.playlists?.get(contentType) ?: return
        // The updated track replaces the entry with the same id in the state's playlist, or in the
        // period's playlist when the type has no state yet. Example: an update for track 7 in a
        // period where MUSIC has no state creates a MUSIC state from the period playlist and
        // removes MUSIC from emptyTypes.
        stateFlow.update { current ->
            val oldState: ContentState? = current.contentStates[contentType]
            val updated: Playlist =
                oldState?.playlist?.let { replaceTrack(it, track) } ?: replaceTrack(playlist, track)
            val newState: ContentState =
                oldState?.copy(playlist = updated) ?: ContentState.create(contentType, updated)
            current.copy(
                contentStates = current.contentStates + (contentType to newState),
                emptyTypes = current.emptyTypes - contentType,
            )
        }
        getHandler(contentType).removeTrack(track)
        applyStates()
    }

    private fun replaceTrack(playlist: Playlist, track: Track): Playlist {
        return playlist.copy(tracks = playlist.tracks.map { if (it.id == track.id) track else it })
    }

    /**
     * getHandler's exhaustive when covers exactly four content types, so eight collectors run:
     * events and progress for each handler, on IO.
     */
    private fun launchTrackObservers() {
        scope.launch {
            for (type in ContentType.entries) {
                val handler: PlaybackController = getHandler(type)
                launch(Dispatchers.IO) {
                    handler.observeEvents().collect { update -> handlePlaybackState(update) }
                }
                launch(Dispatchers.IO) {
                    handler.observeProgress().collect { trackState -> onTrackStateChanged(trackState) }
                }
            }
        }
    }

    /**
     * Progress for a type missing from the snapshot is dropped. Otherwise the update also sets
     * contentChanged to false.
     */
    private fun onTrackStateChanged(trackState: TrackState) {
        updateHandlerState(trackState.track.contentType) { it.copy(trackState = trackState) }
    }

    private suspend fun handlePlaybackState(update: PlaybackEvent) {
        when (update) {
            is PlaybackEvent.Started -> {
                onStarted(update.track)
            }

            is PlaybackEvent.Error -> {
                handleError(update)
            }

            is PlaybackEvent.Progress -> {}

            is PlaybackEvent.Completed -> {
                handleEnded(update)
            }
        }
    }

    /**
     * The volume comes from the current period: adsVolume for ADS, musicVolume otherwise, and 0
     * when there is no period.
     */
    private fun onStarted(track: Track) {
        val contentType: ContentType = track.contentType
        val volume: Int =
            when (contentType) {
                ContentType.ADS -> currentPeriod?.adsVolume ?: 0
                else -> currentPeriod?.musicVolume ?: 0
            }
        logger.info("Начато воспроизведение трека: \n   $track ${track.localPath}")

        engine.start(getSessionId(), track, volume)
        events.tryEmit(PlayerEvent.TrackStarted(track))
    }

    /**
     * When an ad's last track fails, the ADS state is removed first. If the limit is reached, the
     * counter is cleared and a restart is attempted; restartPlayback does nothing unless playing.
     * Otherwise the handlers are re-planned.
     */
    private suspend fun handleError(event: PlaybackEvent.Error) {
        val exceeded: Boolean = errorTracker.increment()
        logger.error(
            "Ошибка воспроизведения трека: " + event.track.name + ", ошибок подряд: " +
                errorTracker.count + " error: " + event.error,
        )

        if (event.isLastTrack && TrackUtils.isAd(event.track)) {
            clearAd()
        }

        if (exceeded) {
            errorTracker.clear()
            restartPlayback(StopReason.MAX_ERROR_REACHED)
            return
        }

        applyStates()
    }

    /**
     * Only a completed playback resets the error counter. A music track that ends with an ad block
     * pending hands over to startAdBlock, which calls applyStates itself. Otherwise a finished
     * last ad track removes the ADS state before re-planning.
     */
    private suspend fun handleEnded(event: PlaybackEvent.Completed) {
        if (event.completedPlayback) {
            errorTracker.reset()
        }
        events.emit(PlayerEvent.TrackEnded(event.track, event.isLastTrack))

        val contentType: ContentType = event.track.contentType
        val pending: AdBlock? = if (contentType == ContentType.MUSIC) takePendingAd() else null
        if (contentType != ContentType.MUSIC || pending == null) {
            if (contentType == ContentType.ADS && event.isLastTrack) {
                clearAd()
            }
            applyStates()
            return
        }

        // pendingAd is cleared when taken above, so an ad block that has no downloaded files is
        // dropped rather than tried again.
        startAdBlock(pending)
    }

    @Synchronized
    private fun takePendingAd(): AdBlock? {
        val ad: AdBlock? = pendingAd
        pendingAd = null
        return ad
    }

    /**
     * lastAdId is cleared so that the next period carrying the same block reloads its tracks. It
     * does not re-plan; callers run applyStates afterwards.
     */
    private fun clearAd() {
        logger.log("Завершено воспроизведение рекламного блока")

        stateFlow.update {
            it.copy(
                contentStates = it.contentStates - ContentType.ADS,
            )
        }
        lastAdId = null
    }

    // Stops handlers without content and lets the planner decide what every other handler should do.
    private suspend fun applyStates() {
        withContext(dispatcher) {
            val current: PlayerState = stateValue
            for (type in ContentType.entries) {
                if (current.contentStates.get(type) == null) {
                    getHandler(type).skipNext()
                }
            }

            // The ads handler's status picks the track to inspect: nextTrack after ENDED or ERROR,
            // currentTrack while NONE, PLAYING or PAUSED, and none when STOPPED, which makes the
            // flag false.
            val adInterrupting: Boolean =
                if (current.contentStates.containsKey(ContentType.ADS)) {
                    val track: Track? =
                        when (getAdsHandler().status()) {
                            PlaybackStatus.ENDED, PlaybackStatus.ERROR -> getAdsHandler().nextTrack()
                            PlaybackStatus.NONE, PlaybackStatus.PLAYING, PlaybackStatus.PAUSED ->
                                getAdsHandler().currentTrack()
                            PlaybackStatus.STOPPED -> null
                        }
                    track?.let { TrackUtils.isInterrupting(it) }.isTrue()
                } else {
                    false
                }

            // Period volumes are converted by AudioOutputSelector.toVolume, and 1.0f is used when
            // there is no period.
            val actions: Map<ContentType, PlaybackCommand> =
                PlaybackPlanner.plan(
                    current.contentStates,
                    current.emptyTypes,
                    adInterrupting,
                    currentPeriod?.let { AudioOutputSelector.toVolume(it.musicVolume) } ?: 1.0f,
                    currentPeriod?.let { AudioOutputSelector.toVolume(it.adsVolume) } ?: 1.0f,
                )
            // Play becomes setModes(loop, muted, volume) and Pause becomes stop(). Types missing
            // from the returned map are left as they are.
            for ((type, action) in actions) {
                when (action) {
                    is PlaybackCommand.Play -> getHandler(type).setModes(action.loop, action.muted, action.volume)
                    is PlaybackCommand.Pause -> getHandler(type).stop()
                    is PlaybackCommand.Noop -> {}
                }
            }
        }
    }

    /**
     * Does nothing when the type has no state. Late progress after a stop or a removal therefore
     * does not bring the entry back.
     */
    private fun updateHandlerState(
        contentType: ContentType,
        transform: (ContentState) -> ContentState,
    ) {
        stateFlow.update { currentState ->
            val old = currentState.contentStates[contentType]
            if (old == null) {
                currentState
            } else {
                currentState.copy(
                    contentChanged = false,
                    contentStates =
                        currentState.contentStates +
                            (contentType to transform(old)),
                )
            }
        }
    }

    /**
     * Unlike the public commands, this suspends until the block returns on the dispatcher. That
     * lets onPeriodStarted finish handler calls before it updates the snapshot.
     */
    private suspend fun runOnHandler(
        contentType: ContentType,
        block: suspend PlaybackController.() -> Unit,
    ) {
        withContext(dispatcher) {
            getHandler(contentType).block()
        }
    }

    private fun getHandler(type: ContentType): PlaybackController {
        return when (type) {
            ContentType.ADS -> getAdsHandler()
            ContentType.MUSIC -> getMusicHandler()
            ContentType.VIDEO -> getVideoHandler()
            ContentType.PHOTO -> getPhotoHandler()
        }
    }

    private companion object
}
