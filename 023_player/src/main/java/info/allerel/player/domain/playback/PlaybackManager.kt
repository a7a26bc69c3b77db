/*
 * Runs playback for one player id: it creates the ads, music, video and photo players lazily,
 * feeds them periods and ad blocks, and publishes the result as a PlaybackState flow and a
 * PlayerEvent stream that replays the latest event. loadPlayback starts a session by marking the
 * state launched and refreshing the track repository. stopInternal undoes that by resetting every
 * player and clearing the state, queue, reporter and ad bookkeeping. The internal handlers
 * startPeriod, handleAdBlock, onTrackReady and onCompletion rebuild activeUnits in stateFlow and
 * then call refreshPlaybackState, which turns the units into per-type commands for the players.
 * Events from the four players go through one mutex, so handlePlayerEvent never runs concurrently
 * with itself.
 */
package info.allerel.player.domain.playback

import info.allerel.player.domain.DataStore
import info.allerel.player.domain.PlaybackQueue
import info.allerel.player.domain.TrackRepository
import info.allerel.player.domain.player.ContentPlayerFactory
import info.allerel.player.domain.player.PlaybackEvent
import info.allerel.player.domain.player.Player
import info.allerel.player.domain.player.PlayerStatus.ENDED
import info.allerel.player.domain.player.PlayerStatus.ERROR
import info.allerel.player.domain.player.PlayerStatus.NONE
import info.allerel.player.domain.player.PlayerStatus.PAUSED
import info.allerel.player.domain.player.PlayerStatus.PLAYING
import info.allerel.player.domain.player.PlayerStatus.STOPPED
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.PlaybackMonitor
import info.allerel.player.models.AdBlock
import info.allerel.player.models.AdBlockUtils
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.MediaUpdate
import info.allerel.player.models.Period
import info.allerel.player.models.PeriodBuilder
import info.allerel.player.models.PlaybackState
import info.allerel.player.models.PlaybackUnit
import info.allerel.player.models.Playlist
import info.allerel.player.models.PlayerState
import info.allerel.player.models.Track
import info.allerel.player.models.TrackExtensions
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.BooleanUtils
import info.allerel.player.utils.PlaybackReportWriter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * All player calls are switched onto dispatcher. Each player comes from playerFactory and is
 * created once per ContentType until awaitReady drops the references.
 */
class PlaybackManager(private val playerId: String,
                      private val trackRepository: TrackRepository,
                      private val queue: PlaybackQueue,
                      private val reporter: PlaybackReporter,
                      private val session: DataStore,
                      private val logger: AppLogger,
                      private val dispatcher : CoroutineDispatcher,
                      private val playerFactory: ContentPlayerFactory
) : PlaybackController  {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the collectors and the other
     * player work. awaitReady cancels this scope, and launches made after that never run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Holds only the startup coroutine from loadPlayback, so stopInternal can cancel a start that
     * is still waiting on the factory or the repository.
     */
    private var playbackJob: Job? = null

    /**
     * Holds the PeriodBuilder result, not the raw period, so the volumes read later already
     * include the session's volumes and mute. It is null after a stop or a completion.
     */
    private var currentPeriod: Period? = null
    /**
     * A non-interrupting ad block waiting for the next music track to end. A newer
     * non-interrupting block replaces it.
     */
    private var currentAdBlock: AdBlock? = null
    /**
     * Id of the ad block whose tracks are loaded in the ad player. startPeriod uses it to keep a
     * running ADS unit when the same block comes again, and it is cleared when the last ad track
     * ends or playback stops.
     */
    private var adBlockStartId: Long? = null
    /**
     * The four event collectors run on IO in parallel, and this lock keeps errorCount,
     * currentAdBlock and the ADS unit from being changed by two events at once.
     */
    private val playerEventMutex = Mutex()

    private val stateFlow = MutableStateFlow(PlaybackState())
    /**
     * With replay = 1, a new subscriber gets the latest event at once. The extra buffer slot lets
     * tryEmit from the non-suspending stop path succeed while one slow subscriber still holds the
     * replayed value.
     */
    private val eventFlow = MutableSharedFlow<PlayerEvent>(
        replay = 1,
        extraBufferCapacity = 1).apply {
            // Seeds the stream so the first observer sees Stopped before any session has been
            // launched.
            tryEmit(PlayerEvent.Stopped)
        }
    private val stateView: StateFlow<PlaybackState> = stateFlow.asStateFlow()

    /**
     * Each read is a fresh snapshot, so values read before a suspension point can be stale after
     * it.
     */
    private val currentState: PlaybackState
        get() = stateFlow.value

    override val currentId: String
        get() = playerId

    override fun observeEvents(): SharedFlow<PlayerEvent> {
        return eventFlow.asSharedFlow()
    }

    /*------------------------------------ Управление плеерами --------------------------------------------*/

    private var adPlayer: Player? = null
    private var musicPlayer: Player? = null
    private var videoPlayer: Player? = null
    private var photoPlayer: Player? = null

    /**
     * Lazily creates the ADS player. Later calls return the same instance until awaitReady sets it
     * to null.
     */
    override fun getSession(): Player {
        if (adPlayer == null) {
            adPlayer = playerFactory.createPlayer(ContentType.ADS)
        }
        return adPlayer!!
    }

    fun getMusicPlayer(): Player {
        if (musicPlayer == null) {
            musicPlayer = playerFactory.createPlayer(ContentType.MUSIC)
        }
        return musicPlayer!!
    }

    override fun getPrimarySession(): Player {
        if (videoPlayer == null) {
            videoPlayer = playerFactory.createPlayer(ContentType.VIDEO)
        }
        return videoPlayer!!
    }

    override fun getSecondarySession(): Player {
        if (photoPlayer == null) {
            photoPlayer = playerFactory.createPlayer(ContentType.PHOTO)
        }
        return photoPlayer!!
    }

    override fun observeState(): StateFlow<PlaybackState> = stateView
    /**
     * Always asks the music player, creating it if needed, even when no music unit is active.
     */
    override fun getOutputs(): List<AudioOutput> = getMusicPlayer().getOutputs()

    override fun pause() {
        // Acts only while launched. It empties the queue and reloads the repository, but leaves
        // the state and the players as they are.
        if (observeState().value.launched) {
            queue.clear()
            trackRepository.reload()
        }
    }

    override fun release() {
        // Starts a session with restart = false, so the startup coroutine also starts
        // PlaybackMonitor.
        loadPlayback(false)
    }

    override fun enqueue(reason: StopReason) {
        // A full stop: the session is deactivated and PlaybackMonitor is stopped.
        stopInternal(reason, false)
    }

    override fun dequeue(reason: StopReason) {
        // The restart path keeps the session active and the monitor running. loadPlayback then
        // starts again only if the fresh PlaybackState written by stopInternal reports launched
        // false.
        if (!currentState.launched) return
        stopInternal(reason, true)
        loadPlayback(true)
    }

    private fun loadPlayback(restart: Boolean) {
        // The launched and preparing flags are set synchronously, before the coroutine starts, so
        // a second call returns here instead of starting a second job.
        if (currentState.launched) return
        stateFlow.update { it.copy(preparing = true, launched = true) }
        session.setActive(true)

        // Order inside the job: wait for the factory, announce Launched, refresh and log the
        // playlist, then reload. PlaybackMonitor starts only on a non-restart, which matches
        // stopInternal stopping it only on a non-restart.
        playbackJob = scope.launch(Dispatchers.IO) {
            playerFactory.awaitReady()
            eventFlow.emit(PlayerEvent.Launched)
            val playlist = trackRepository.refresh()
            PlaybackReportWriter.writePlaybackReport(logger, playlist)
            trackRepository.reload()
            if (!restart) {
                PlaybackMonitor.start()
            }
        }
    }

    private fun stopInternal(reason: StopReason, restart: Boolean) {
        if (!currentState.launched) return

        if(!restart) {
            session.setActive(false)
        }

        logger.info("Остановка воспроизведения ${reason.getLabel()}${if (restart) " (рестарт)" else ""}")

        // The player resets are launched without waiting, so they can finish after the state below
        // has already been cleared.
        scope.launch(dispatcher) {
            ContentType.entries.forEach { getPlayer(it).reset() }
        }
        eventFlow.tryEmit(if (restart) PlayerEvent.Restarting else PlayerEvent.Stopped)
        trackRepository.clear()
        // tryEmit on a MutableStateFlow always succeeds, so the whole state is replaced, including
        // activeUnits and waitingDownload.
        stateFlow.tryEmit(PlaybackState())
        queue.clear()
        reporter.finish()
        // A restart starts with a clean count of consecutive errors.
        errorCount = 0
        playbackJob?.cancel()
        playbackJob = null
        currentPeriod = null
        currentAdBlock = null
        adBlockStartId = null
        if (!restart) {
            PlaybackMonitor.stop()
        }
    }

    override fun addTrack(track: Track) {
        scope.launch(dispatcher) {
            // Sends the track to the player of its own content type and creates that player if it
            // does not exist yet.
            getPlayer(track.contentType).setCurrentTrack(track)
        }
    }

    override fun setContentType(type: ContentType) {
        // ADS is rejected up front. Any other type is played only when it has an active unit in
        // the current state.
        if (blockSeekForAds(type)) return
        scope.launch(dispatcher) {
            getPlayerIfExists(type)?.play()
        }
    }

    override fun removeContentType(type: ContentType) {
        if (blockSeekForAds(type)) return
        scope.launch(dispatcher) {
            getPlayerIfExists(type)?.pause()
        }
    }

    override fun setVolumeFor(volume: Float, type: ContentType) {
        if (blockSeekForAds(type)) return
        scope.launch(dispatcher) {
            // The value passed in as volume is applied through setSpeed on that type's player.
            getPlayerIfExists(type)?.setSpeed(volume)
        }
    }

    /**
     * Returns true and logs for ADS only. Callers return early on true, so ad playback cannot be
     * skipped, paused or changed from outside.
     */
    private fun blockSeekForAds(type: ContentType): Boolean {
        if (type == ContentType.ADS) {
            logger.info("Заблокирован skip/seek рекламы: реклама неперематываема")
            return true
        }
        return false
    }

    private fun getPlayerIfExists(type: ContentType): Player? {
        // Depends on activeUnits, not on whether the player object exists. A VIDEO player created
        // earlier still gets null when the current period has no video unit.
        if (currentState.activeUnits[type] == null) return null
        return getPlayer(type)
    }

    override fun removeTrack(track: Track) {
        scope.launch(dispatcher) {
            getPlayer(track.contentType).removeTrack(track)
        }
    }

    override fun selectOutput(output: AudioOutput) {
        scope.launch {
            // The loop uses the units active when the coroutine runs. Each output change goes
            // through runOnContentPlayer on dispatcher.
            for (entry in currentState.activeUnits.entries) {
                runOnContentPlayer(entry.key) { setOutput(output) }
            }
        }
    }

    /**
     * Tears everything down in this order: stop, clear the repository, pause all four players in
     * parallel, cancel the scope, drop the player references. After this, the manager's own
     * launches do nothing, and any get* call creates a new player.
     */
    override suspend fun awaitReady() {
		// Останавливаем плейер
        coroutineScope {
            enqueue(StopReason.SESSION_RELEASE)
            trackRepository.clear()
            ContentType.entries.map { async { getPlayer(it).pause() } }.awaitAll()
            scope.cancel()

            adPlayer = null
            musicPlayer = null
            videoPlayer = null
            photoPlayer = null
        }
    }

    /*------------------ слушатели репозитория треков и очереди ---------------------------------------*/
    private fun observePlayerSignals() {
        // Repository changes are collected on IO for as long as the scope lives, with this manager
        // handed to EventCollector.
        scope.launch(Dispatchers.IO) {
            trackRepository.changes().collect(EventCollector(this@PlaybackManager))
        }
    }

    private fun observeQueue() {
        scope.launch {
            // Queue changes are collected on the scope's dispatcher through BRClosure, which is
            // bound to this manager.
            queue.changes().collect(BRClosure(this@PlaybackManager))
        }
    }

    /*------------------ слушатели плееров --------------------------------------------*/
    private fun startAllPlayers() {
		// Runs from init, so all four players are created when the manager is built. Each player
		// gets two IO coroutines: one sends its events through the mutex, and the other runs
		// FlowCollectLambda.
		scope.launch {
			ContentType.entries.forEach { type ->
				val player = getPlayer(type)
				launch(Dispatchers.IO) {
					player.collectPlayerEvents { event ->
						playerEventMutex.withLock { handlePlayerEvent(event) }
					}
				}
				launch(Dispatchers.IO, block = FlowCollectLambda(player, this@PlaybackManager))
			}
		}
    }

    /**
     * The when is exhaustive over ContentType, and each branch may create its player.
     */
    private fun getPlayer(type: ContentType): Player =
        when (type) {
            ContentType.ADS -> getSession()
            ContentType.MUSIC -> getMusicPlayer()
            ContentType.VIDEO -> getPrimarySession()
            ContentType.PHOTO -> getSecondarySession()
        }

    /**
     * Players without an active unit are reset first. The ad player's state then picks which track
     * counts: ENDED or ERROR uses the next track, NONE, PLAYING or PAUSED uses the current one,
     * and STOPPED gives no track.
     */
    private suspend fun refreshPlaybackState() {
        withContext(dispatcher) {
            val state = currentState
            ContentType.entries.filter { state.activeUnits[it] == null }.forEach { getPlayer(it).reset() }
            val isAdsAudio = if (state.activeUnits.containsKey(ContentType.ADS)) {
                val track = when (getSession().getState()) {
                    ENDED, ERROR -> getSession().getNextTrack()
                    NONE, PLAYING, PAUSED -> getSession().getCurrentTrack()
                    STOPPED -> null
                }
                BooleanUtils.isTrue(track?.let { TrackExtensions.isLocal(it) })
            } else {
                false
            }

            // With no current period, both volumes default to 1f. The planner also receives the
            // types still waiting for downloads.
            val commands = ContentPlanner.planStates(
                units = state.activeUnits,
                waitingDownload = state.waitingDownload,
                isAdsAudio = isAdsAudio,
                musVolume = currentPeriod?.musicVolume?.toVolume() ?: 1f,
                adsVolume = currentPeriod?.adVolume?.toVolume() ?: 1f
            )
            // Play only sets loop, mute and volume flags on the player, Pause calls stop, and Noop
            // leaves the player as it is.
            commands.forEach { (type, cmd) ->
                when (cmd) {
                    is PlaybackCommand.Play -> getPlayer(type).setPlaybackFlags(cmd.loop, cmd.mute, cmd.volume)
                    is PlaybackCommand.Pause -> getPlayer(type).stop()
                    is PlaybackCommand.Noop -> Unit
                }
            }
        }
    }

    /**
     * Does nothing when the type has no unit. Otherwise it replaces that unit and clears preparing
     * in the same update.
     */
    private fun updateContentState(type: ContentType, transformer: (PlaybackUnit) -> PlaybackUnit) {
        stateFlow.update { state ->
            val contentState = state.activeUnits[type] ?: return@update state
            val contentStateTransformed = transformer(contentState)

            state.copy(
                preparing = false,
                activeUnits = state.activeUnits +
                        (type to contentStateTransformed)
            )

        }
    }

    /**
     * Writes into the unit of the state's own track type, which can be any ContentType, not only
     * ADS.
     */
    internal fun applyAdConfig(playerState: PlayerState) {
		updateContentState(playerState.track.contentType) { contentState ->
			contentState.withStateAndPlaylist(playerState)
        }
    }

    private suspend fun runOnContentPlayer(type: ContentType, runner:suspend Player.()->Unit) {
        withContext(dispatcher) {
           getPlayer(type).runner()
        }
    }

    /*-------------- Обработка плейлистов и очереди----------------------------------------*/
    private suspend fun prepareAdBlock(adBlock: AdBlock) {
        // Only the downloaded part of the block is used. If it reports no downloads but still has
        // tracks, the block goes back to the queue. Otherwise its tracks are loaded into the ad
        // player and an ADS unit marked as playing is added before the refresh.
        val downloaded = AdBlockUtils.onlyDownloaded(adBlock)
        if (!AdBlockUtils.hasDownloaded(downloaded)) {
            logger.debug("У рекламного блока ${downloaded.name} нет скачанных файлов, игнорируем блок")
            if(downloaded.tracks.isNotEmpty()) {
                queue.addAdBlock(downloaded)
            }
        } else {
            logger.debug("У рекламного блока ${downloaded.name} есть скачанные файлы")
            val player = getSession()
            player.setQueue(downloaded.tracks)
            adBlockStartId = downloaded.id
            stateFlow.update { state ->
                val units = state.activeUnits.toMutableMap()
                units[ContentType.ADS] = PlaybackUnit.AdsUnit(state = PlayerState(isPlaying = true))
                state.copy(activeUnits = units)
            }
            refreshPlaybackState()
        }
    }

    internal suspend fun handleAdBlock(adBlock: AdBlock) {
        logger.debug("Настало время рекламного блока: ${adBlock.name}")
        // An empty block is dropped. An interrupting block starts at once, and any other block
        // waits in currentAdBlock until the next music track ends.
        if(adBlock.tracks.isEmpty()) {
            logger.debug("У рекламного блока ${adBlock.name} нет треков! Игнорируем рекламный блок")
            return
        }
        if(adBlock.interrupts) {
            logger.debug("Рекламный блок: ${adBlock.name} должен прерывать контент")
            prepareAdBlock(adBlock)
        } else {
            logger.debug("Рекламный блок: ${adBlock.name} НЕ должен прерывать контент")
            currentAdBlock = adBlock
        }
    }

    internal suspend fun startPeriod(period: Period, adBlock: AdBlock?) {
        // Only logs. The rest of the method runs for every call, even when the period is
        // unchanged.
        if(currentPeriod == null || currentPeriod != period) {
            logger.info("Начался период: $period")
        }
        val playerPeriod = PeriodBuilder.build(
            period = period,
            musicVolume = session.getMusicVolume(),
            adsVolume = session.getAdVolume(),
            muted = session.isMuted()
        )

        currentPeriod = playerPeriod

        var isPreparing = false
        val currentStates = currentState.activeUnits
        // newStates is built from scratch, so any type missing from the new period drops out of
        // activeUnits. noTracks becomes waitingDownload.
        val newStates = mutableMapOf<ContentType, PlaybackUnit>()
        val noTracks = mutableListOf<ContentType>()

        if (adBlock != null) {
            // For the same block with an ADS unit still present, that unit is kept untouched.
            // Otherwise the downloaded tracks are queued in a fresh AdsUnit, and with no downloads
            // the period has no ADS unit.
            val restartingSameBlock = currentStates.containsKey(ContentType.ADS)
                                      && adBlockStartId == adBlock.id
            val state = if (restartingSameBlock) {
                currentStates[ContentType.ADS]!!
            } else {
                val downloaded = AdBlockUtils.onlyDownloaded(adBlock)
                if (AdBlockUtils.hasDownloaded(downloaded)) {
                    val adsPlayer = getSession()
                    val downloadedTracks = AdBlockUtils.downloadedTracks(downloaded)
                    adsPlayer.setQueue(downloadedTracks)
                    adBlockStartId = adBlock.id
                    isPreparing = true
                    PlaybackUnit.AdsUnit()
                } else {
                    null
                }
            }
            if (state != null) {
                newStates[ContentType.ADS] = state
            }
        } else {
            // Without a new block, an ad block that is already playing carries over into the new
            // period.
            if (currentStates.containsKey(ContentType.ADS)) {
                newStates[ContentType.ADS] = currentStates[ContentType.ADS]!!
            }
        }

        val nonAdsTypes = ContentType.entries.filter { it != ContentType.ADS }

        for (type in nonAdsTypes) {
            val oldState = currentStates[type]
            val newPlaylist = playerPeriod.playlists[type]

            // A type absent from the new period has its player stopped, but only if it had a unit
            // before.
            if (newPlaylist == null) {
                if (oldState != null) {
                    runOnContentPlayer(type) { stop() }
                }
                continue
            }

            // The track ids are compared as sets, so a pure reorder keeps the old unit and does
            // not requeue. For example, old {1,2,3} playing 2 and new {1,3,4}: the player is
            // requeued, the state is kept, and preparing is set because 2 is gone.
            if (oldState != null && oldState.playlist.id == newPlaylist.id) {
                val oldIds = oldState.playlist.tracks.map { it.id }.toSet()
                val newIds = newPlaylist.tracks.map { it.id }.toSet()

                if (oldIds == newIds) {
                    newStates[type] = oldState
                } else {
                    runOnContentPlayer(type) { setQueue(newPlaylist.tracks) }
                    newStates[type] = oldState.withStateAndPlaylist(playlist = newPlaylist)

                    // Текущий трек удалён из нового плейлиста
                    val currentTrackId = oldState.state.track.id
                    if (newPlaylist.tracks.none { it.id == currentTrackId }) {
                        isPreparing = true
                    }
                }
            } else {
                // Плейлист новый или поменялся ID
                val tracks = newPlaylist.tracks

                val hasLocalTracks = tracks.any { it.isDownload }

                runOnContentPlayer(type) { setQueue(tracks) }

                // A non-empty playlist with no downloaded track waits in waitingDownload until
                // onTrackReady removes the type.
                if (!hasLocalTracks && tracks.isNotEmpty()) {
                    noTracks.add(type)
                }

                newStates[type] = PlaybackUnit.create(type, newPlaylist)
                isPreparing = true
            }
        }
        // The update replaces activeUnits wholesale and clears periodNotFound.
        stateFlow.update { state ->
            state.copy(
                preparing = isPreparing,
                periodNotFound = false,
                activeUnits = newStates,
                waitingDownload = noTracks
            )
        }
        // The players are configured first. Only then does the queue get the period and observers
        // get PeriodStarted.
        refreshPlaybackState()
        queue.setPeriod(playerPeriod)
        eventFlow.emit(PlayerEvent.PeriodStarted(playerPeriod))
    }

    /*------------------ Обработчики событий --------------------------------------------*/
    internal suspend fun onCompletion(completionUpdate: MediaUpdate.CompletionUpdate) {
        // Marks the period as missing and releases every player, but leaves activeUnits as they
        // are.
        currentPeriod = null
        eventFlow.emit(PlayerEvent.PeriodNotFound)
        stateFlow.update { state ->
            state.copy(preparing = false, periodNotFound = true)
        }
        ContentType.entries.forEach { runOnContentPlayer(it) { release() } }
    }

    internal suspend fun onTrackReady(track: Track) {
        val trackId = track.id
        // Tracks outside the current period are ignored. So is a type that has no playlist in the
        // period.
        if (!PeriodBuilder.getTrackIds(currentPeriod).contains(trackId)) return
        val type = track.contentType
        val newPlaylist = currentPeriod?.playlists?.get(type) ?: return

        stateFlow.update { state ->
            val existingState = state.activeUnits[type]
            // The existing unit's playlist is preferred. Without a unit, one is created from the
            // period's playlist with the ready track patched in.
            val playlist = existingState?.playlist?.let { replaceTrack(it, track) }
                ?: replaceTrack(newPlaylist, track)

            val newState = existingState?.withStateAndPlaylist(
                playlist = playlist
            ) ?: PlaybackUnit.create(type, playlist)

            state.copy(
                activeUnits = state.activeUnits + (type to newState),
                waitingDownload = state.waitingDownload - type
            )
        }
        // After the state update, removeTrack is called on that type's player with the ready
        // track, and then the players are refreshed.
        getPlayer(type).removeTrack(track)

        refreshPlaybackState()
    }

    /**
     * Replaces every track with the same id and keeps the order. When no id matches, the playlist
     * comes back with the same tracks.
     */
    private fun replaceTrack(newPlaylist: Playlist, track: Track): Playlist {
        val updatedTracks = newPlaylist.tracks.map { t ->
            if (t.id == track.id) track else t
        }
        return newPlaylist.copy(tracks = updatedTracks)
    }

    /**
     * Counts errors in a row. A started track and stopInternal both reset it.
     */
    private var errorCount = 0
    private fun onTrackStarted(track: Track) {
        errorCount = 0
        // The volume matches the track's type and is 0 when there is no current period.
        val volume = if (track.contentType == ContentType.ADS) currentPeriod?.adVolume ?: 0
                     else currentPeriod?.musicVolume ?: 0
        logger.debug("Начато воспроизведение трека: \n   $track ${track.localPath}")
        reporter.start(currentId, track, volume)
        eventFlow.tryEmit(PlayerEvent.TrackStarted(track))
    }

    private suspend fun handlePlayerEvent(event: PlaybackEvent) {
       when (event) {
            is PlaybackEvent.Idle -> Unit
            is PlaybackEvent.TrackEnded -> {
                // TrackEnded is forwarded before any handling, so observers see it even when an ad
                // block takes over.
                eventFlow.emit(PlayerEvent.TrackEnded(event.track, event.isLastTrack))
                val type = event.track.contentType
                val adBlock = currentAdBlock

                // A pending block starts only after a music track ends. This branch skips the
                // refresh below, because prepareAdBlock refreshes when it has downloaded tracks.
                if (type == ContentType.MUSIC && adBlock != null) {
                    prepareAdBlock(adBlock)
                    currentAdBlock = null
                    return
                }
                // Only the block's last track removes the ADS unit and its id, so the content
                // players can resume on the refresh.
                if (type == ContentType.ADS && event.isLastTrack) {
                    logger.info("Завершено воспроизведение рекламного блока")
                    stateFlow.update { state ->
                        state.copy(activeUnits = state.activeUnits - ContentType.ADS)
                    }
                    adBlockStartId = null
                }
                refreshPlaybackState()
            }
            is PlaybackEvent.TrackStarted -> onTrackStarted(event.track)
            is PlaybackEvent.PlaybackErrorEvent -> handlePlayerError(event)
        }
    }

    private suspend fun handlePlayerError(error: PlaybackEvent.PlaybackErrorEvent) {
        errorCount++
        logger.error("Ошибка воспроизведения трека: ${error.track.name},"
                             + " ошибок подряд: $errorCount error: ${error.error}")
        // For example, the ninth error in a row only refreshes, while the tenth restarts through
        // dequeue. dequeue's stopInternal also clears the count.
        if (errorCount >= 10) {
            errorCount = 0
            dequeue(StopReason.MAX_ERROR_REACHED)
        } else {
            refreshPlaybackState()
        }
    }

    /**
     * The collectors start in the constructor. Events can therefore reach the handlers before
     * loadPlayback has been called.
     */
    init {
        observePlayerSignals()
        startAllPlayers()
        observeQueue()
    }
}
