/*
 * Plays one content type's track list on native players made by a factory resolved from Koin, and
 * publishes the current track, playing flag and position anchor as a StateFlow and track events as
 * a SharedFlow. Callers drive it mostly through setModes, which acts on the current
 * PlaybackStatus; player callbacks come back through engineListener into playCurrent, onTrackEnded
 * and onError, which update that status and emit events. For music, a 300 ms ticker lets the
 * crossfade engine decide when to start the next downloaded track on a second player, and setModes
 * in the ENDED state then swaps the two players. The searches for the next or previous track skip
 * tracks whose isDownload is false.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.domain.playback2.NativePlayer.NativePlayerEvent
import info.allerel.player.domain.playback2.NativePlayer.NativePlayerListener
import info.allerel.player.domain.playback2.crossfade.CacheCleaner
import info.allerel.player.domain.playback2.engine.EngineEvent
import info.allerel.player.models.Anchor
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlayerState2
import info.allerel.player.models.Track
import info.allerel.player.utils.Clock
import info.allerel.player.utils.IndexUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * One instance per content type: contentType decides whether crossfade preloading applies (music
 * only), and koinScope supplies the dispatcher, the crossfade engine and the player factory.
 */
class PlaybackController2(
    private val contentType: ContentType,
    koinScope: Scope
) : PlaybackController {
    /**
     * startProgressTicker cancels any previous job before launching, so at most one ticker loop
     * runs.
     */
    private var progressJob: Job? = null
    private val tickIntervalMs = 300L

    /**
     * The status setModes switches on; setState is public, so outside code can change which branch
     * the next setModes call takes.
     */
    private var state: PlaybackStatus = PlaybackStatus.NONE
    override val progress: PlaybackStatus get() = state
    fun setState(state: PlaybackStatus) {
        this.state = state
    }

    /**
     * Resolved during construction, because scope below is built from it; the other two lazies
     * resolve on first use.
     */
    val mainDispatcher: CoroutineDispatcher by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        DispatcherInjector(koinScope, named("AppMainDispatcher"), null),
    )
    /**
     * Crossfade engine: it reports whether a fade is running, its preloadNext result gates each
     * preload, and it runs or cancels the fade.
     */
    private val musicEngine: CacheCleaner by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        EventInjector(koinScope, null, null),
    )
    private val engineFactory: NativePlayerProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        PlayerHolderInjector(koinScope, null, null),
    )
    private var primaryEngine: NativePlayer? = null
    /**
     * The chosen output is remembered so players created later by getQueue or getSecondaryEngine
     * get it too.
     */
    private var outputSelected: Boolean = false
    private var selectedOutputId: String? = null
    // The window (frames, outputs) asks for it too, off the players' thread: one player is made
    @Synchronized
    override fun getQueue(): NativePlayer {
        // The @Synchronized monitor is the same one swapEngines and release lock, so a caller
        // never gets a player in the middle of a swap.
        return primaryEngine ?: engineFactory.getNativePlayer()
            .also {
                if (outputSelected) it.setDataSource(outputId = selectedOutputId)
                primaryEngine = it
            }
    }

    // Second player used to preload the next track for crossfading.
    private var secondaryEngine: NativePlayer? = null
    /**
     * Created on the first preload; after that it stays and trades places with the primary on each
     * swap.
     */
    private fun getSecondaryEngine(): NativePlayer {
        return secondaryEngine ?: engineFactory.getNativePlayer()
            .also {
                if (outputSelected) it.setDataSource(outputId = selectedOutputId)
                secondaryEngine = it
            }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the ticker or the state collection;
     * release cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    private val tracks: MutableList<Track> = mutableListOf()
    /**
     * After loadTracks of an empty list this is 0 on an empty list, so currentTrack is null and
     * startCurrent does nothing.
     */
    private var currentIndex = 0
    /**
     * When true, isCurrentLastPlayable is always false, so Ended events never flag a last track
     * and getNextTrack always searches.
     */
    private var loop = true
    private var muted = false

    /**
     * Combined with the playing flag and anchor by PlaybackStateMapper; SharingStarted.Eagerly
     * starts collecting at construction, so the value is kept current even with no collector.
     */
    private val currentTrackFlow = MutableStateFlow(Track.empty())
    private val playbackStateFlow = MutableStateFlow(PlayerPlayback())
    override val playbackState: StateFlow<PlayerState2> =
        combine(currentTrackFlow, playbackStateFlow, PlaybackStateMapper()).stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = PlayerState2(),
        )

    /**
     * replay = 1 hands a new collector the last event; emitEvent uses tryEmit, which never
     * suspends, so an event is dropped if a slow collector still has both buffered slots unread.
     */
    private val eventsFlow = MutableSharedFlow<PlaybackEvent>(
        replay = 1,
        extraBufferCapacity = 1,
    )
    override val events: SharedFlow<PlaybackEvent> = eventsFlow.asSharedFlow()

    /**
     * Kept while muted so unmuting restores it, and used as the target volume of each crossfade.
     */
    private var volume = 1f

    /**
     * Id of the track Started was last emitted for, or -1; the end, error and skipNext paths reset
     * it so the same track can start again.
     */
    private var lastTrackId = -1L
    /**
     * Index of the track preloaded on the second player, or -1: preloadNext sets it, swapEngines
     * consumes it, cancelPreload clears it and enqueueTracks remaps it.
     */
    private var pendingIndex = -1
    /**
     * Counter stamped into each anchor, so two anchors with the same position still differ.
     */
    private var positionUpdates = 0

    /**
     * A single listener instance, so swapEngines can move it from one player to the other.
     */
    private val engineListener = NativePlayerListener { event -> onEngineEvent(event) }

    /**
     * With loop off it compares against the last downloaded index: for [A downloaded, B not, C
     * downloaded] it is true only at index 2; with no downloaded track indexOfLast gives -1 and it
     * is false.
     */
    private val isCurrentLastPlayable: Boolean
        get() {
            if (loop) return false
            val lastIndex = tracks.indexOfLast { it.isDownload }
            return currentIndex == lastIndex
        }

    override fun setModes(
        loop: Boolean,
        muted: Boolean,
        volume: Float,
    ) {
        this.loop = loop
        this.volume = volume
        this.muted = muted
        when (progress) {
            PlaybackStatus.NONE, PlaybackStatus.STOPPED -> {
                // No downloaded track at all: the status stays as it was and nothing plays.
                if (!moveToNextPlayable()) return
                startCurrent()
            }

            // Resume keeps the player's position; the anchor is stamped again so the shown
            // position starts from there.
            PlaybackStatus.PAUSED -> {
                getQueue().resume()
                applyVolume(volume)
                startProgressTicker()
                setState(PlaybackStatus.PLAYING)
                playbackStateFlow.update { it.copy(playing = true) }
                updatePosition(getQueue().getPosition(), getQueue().getDuration())
            }

            PlaybackStatus.PLAYING -> {
                // During a music crossfade the fade engine owns both players' volumes; the new
                // value is still stored in volume.
                if (contentType == ContentType.MUSIC && musicEngine.isCrossfading) return
                applyVolume(volume)
            }

            // The failed track stays current, and play() moves on to the next downloaded one.
            PlaybackStatus.ERROR -> play()
            PlaybackStatus.ENDED -> {
                // A crossfade already started the next track on the second player, so that player
                // is adopted instead of starting the track over.
                if (pendingIndex != -1) swapEngines() else play()
            }
        }
    }

    /**
     * Keeps the index if the current track is downloaded, else takes the first downloaded track
     * after it; returns false for an empty list or one with no downloaded track, and currentIndex
     * is then unchanged.
     */
    private fun moveToNextPlayable(): Boolean {
        val current = tracks.getOrNull(currentIndex)
        if (current?.isDownload == true) return true
        val i =
            (1..tracks.size).map { IndexUtils.wrapIndex(currentIndex + it, tracks.size) }
                .firstOrNull { tracks[it].isDownload }
        if (i != null) {
            currentIndex = i
            return true
        }
        return false
    }

    // Makes the preloaded player the current one once the previous track has ended.
    private fun swapEngines() {
        // The old primary is detached first so its late events cannot reach onEngineEvent once it
        // becomes the second player.
        getQueue().setEventListener(null)
        // Swapped under the same monitor as getQueue so no other thread gets a half-swapped pair.
        synchronized(this) {
            val temp = primaryEngine
            primaryEngine = secondaryEngine
            secondaryEngine = temp
        }
        getQueue().setEventListener(engineListener)
        // enqueueTracks remaps pendingIndex by id when the list changes, so it still points at the
        // preloaded track here.
        currentIndex = pendingIndex
        pendingIndex = -1
        // onTrackEnded reset lastTrackId when the old track ended, so this emits Started for the
        // new one.
        playCurrent()
        // A crossfade as long as the track starts the next one at once: it may have ended already,
        // unheard while this player had no listener (mpv is idle then, no duration); it has played
        if (getQueue().getDuration() <= 0L) onTrackEnded()
    }

    /**
     * Stops and empties the controller: the list, index, last id and published state are all
     * cleared, so loadTracks is needed before anything plays again. In NONE and STOPPED it changes
     * nothing.
     */
    override fun skipNext() {
        if (progress != PlaybackStatus.NONE && progress != PlaybackStatus.STOPPED) {
            stopProgressTicker()
            cancelPreload()
            getQueue().pause()
            tracks.clear()
            currentIndex = 0
            lastTrackId = -1L
            currentTrackFlow.value = Track.empty()
            playbackStateFlow.value = PlayerPlayback()
            setState(PlaybackStatus.STOPPED)
        }
    }

    /**
     * Only pauses: from PLAYING it moves to PAUSED and records the position, so setModes later
     * resumes from there. In other states it only stops the ticker and any preload.
     */
    override fun stop() {
        stopProgressTicker()
        cancelPreload()
        if (progress == PlaybackStatus.PLAYING) {
            setState(PlaybackStatus.PAUSED)
            getQueue().pause()
            playbackStateFlow.update { it.copy(playing = false) }
            updatePosition(getQueue().getPosition(), getQueue().getDuration())
        }
    }

    /**
     * Music only. It stops the fade, pauses the second player and forgets the pending track;
     * applyVolume restores the primary's volume, which the fade may have lowered.
     */
    private fun cancelPreload() {
        if (contentType != ContentType.MUSIC) return
        if (musicEngine.isCrossfading || pendingIndex != -1) {
            musicEngine.cancel()
            secondaryEngine?.pause()
            pendingIndex = -1
            applyVolume(volume)
        }
    }

    /**
     * Starts the first downloaded track after the current one, with indices wrapped by
     * IndexUtils.wrapIndex; if there is none, nothing changes.
     */
    override fun play() {
        cancelPreload()
        val i = (1..tracks.size).map { IndexUtils.wrapIndex(currentIndex + it, tracks.size) }
            .firstOrNull { tracks[it].isDownload }
        if (i == null) return
        currentIndex = i
        startCurrent()
    }

    /**
     * The same search run backwards: it starts the previous downloaded track.
     */
    override fun pause() {
        cancelPreload()
        val i = (1..tracks.size).map { IndexUtils.wrapIndex(currentIndex - it, tracks.size) }
            .firstOrNull { tracks[it].isDownload }
        if (i == null) return
        currentIndex = i
        startCurrent()
    }

    /**
     * Replaces the list and points at its first entry without starting it; the next setModes in
     * NONE or STOPPED starts the first downloaded track.
     */
    override fun loadTracks(tracks: List<Track>) {
        cancelPreload()
        this.tracks.clear()
        this.tracks.addAll(tracks)
        currentIndex = 0
    }

    /**
     * Replaces the list while keeping the current track by id. The current and pending tracks are
     * read before clearing, because both are looked up in the old list.
     */
    override fun enqueueTracks(tracks: List<Track>) {
        val track = currentTrack
        val pending = this.tracks.getOrNull(pendingIndex)
        this.tracks.clear()
        this.tracks.addAll(tracks)
        // An empty list ends playback, and the Ended event carries isLastTrack true and
        // completedPlayback false.
        if (tracks.isEmpty()) {
            cancelPreload()
            getQueue().pause()
            stopProgressTicker()
            currentIndex = 0
            setState(PlaybackStatus.ENDED)
            if (track != null) emitEvent(PlaybackEvent.Ended(track, isLastPlayable = true, restartPlayback = false))
            return
        }
        // When nothing is playing there is no position to keep, so the next setModes starts from
        // the first downloaded track.
        if (track == null || state == PlaybackStatus.STOPPED || state == PlaybackStatus.NONE) {
            currentIndex = 0
            return
        }
        val i = tracks.indexOfFirst { it.id == track.id }
        if (i >= 0) {
            currentIndex = i
            if (pending != null) {
                val p = tracks.indexOfFirst { it.id == pending.id }
                // The preloaded track is kept under its new index, or the preload is dropped if
                // that track is gone.
                if (p >= 0) pendingIndex = p else cancelPreload()
            }
        } else {
            cancelPreload()
            getQueue().pause()
            stopProgressTicker()
            // The current track was removed: the index is clamped to stay valid, so index 5 in a
            // new list of 3 becomes 2, and Ended reports the removed track with isLastTrack
            // computed on the new list.
            currentIndex = currentIndex.coerceAtMost(tracks.lastIndex)
            setState(PlaybackStatus.ENDED)
            emitEvent(PlaybackEvent.Ended(track, isCurrentLastPlayable, restartPlayback = false))
        }
    }

    /**
     * Takes a fraction of the duration, not a volume, and does nothing while the duration is 0 or
     * less. With duration 200000 ms, fraction 0.25 records position 50000 and fraction 1.5 is
     * clamped to 200000; the unclamped fraction goes to setRate and into Seeked.
     */
    override fun setVolume(fraction: Float) {
        val duration = getQueue().getDuration()
        if (duration <= 0L) return
        cancelPreload()
        applyVolume(volume)
        getQueue().setRate(fraction)
        emitEvent(PlaybackEvent.Seeked(fraction))
        updatePosition(
            positionMs = (duration * fraction).toLong().coerceIn(0L, duration),
            durationMs = duration,
        )
    }

    /**
     * Null when the list is empty or the index is out of range.
     */
    override val currentTrack: Track? get() = tracks.getOrNull(currentIndex)

    /**
     * Returns null when the current track is the last playable one with loop off, or when no
     * downloaded track exists; currentIndex does not move.
     */
    override fun getNextTrack(): Track? {
        if (isCurrentLastPlayable) return null
        val i =
            (1..tracks.size).map { IndexUtils.wrapIndex(currentIndex + it, tracks.size) }
                .firstOrNull { tracks[it].isDownload }
        if (i == null) return null
        return tracks[i]
    }

    /**
     * Stores the volume even while muted, so unmuting restores it; a muted player gets 0.
     */
    fun applyVolume(volume: Float) {
        this.volume = volume
        if (muted) getQueue().setVolume(0f)
        else getQueue().setVolume(volume)
    }

    private fun emitEvent(event: PlaybackEvent) {
        eventsFlow.tryEmit(event)
    }

    /**
     * Jumps to a track already in the list, matched by id, and starts it. The downloaded check
     * reads the passed track's flag, not the listed copy's; a track that is not listed, or is the
     * current one, changes nothing.
     */
    override fun addTrack(track: Track) {
        val i = tracks.indexOfFirst { it.id == track.id }
        if (i != -1 && track.isDownload && i != currentIndex) {
            currentIndex = i
            startCurrent()
        }
    }

    /**
     * Puts the passed copy in place of the listed track with the same id and republishes it if it
     * is current, so updated details show; an unknown id changes nothing.
     */
    override fun removeTrack(track: Track) {
        tracks.replace(track)
        if (currentTrackFlow.value.id == track.id) {
            currentTrackFlow.value = track
        }
    }

    override fun getOutputs(): List<AudioOutput> = getQueue().getAudioOutputs()
    /**
     * Recorded before it is applied, so players created later also pick up this output.
     */
    override fun selectOutput(output: AudioOutput) {
        outputSelected = true
        selectedOutputId = output.id
        primaryEngine?.setDataSource(outputId = output.id)
        secondaryEngine?.setDataSource(outputId = output.id)
    }

    /**
     * Records the output as selectOutput does, then also resets each existing player after
     * pointing it at that output.
     */
    override fun unselectOutput(output: AudioOutput) {
        outputSelected = true
        selectedOutputId = output.id
        primaryEngine?.let {
            it.setDataSource(outputId = output.id)
            it.reset()
        }
        secondaryEngine?.let {
            it.setDataSource(outputId = output.id)
            it.reset()
        }
    }

    /**
     * skipNext clears the list and published state first; once scope is cancelled, the ticker and
     * the playbackState collection stop and cannot run again.
     */
    override suspend fun release() {
        skipNext()
        primaryEngine?.release()
        synchronized(this) { primaryEngine = null }
        secondaryEngine?.release()
        secondaryEngine = null
        scope.cancel()
    }

    /**
     * Runs on the player's Started callback and after a swap; a second Started for the same track
     * id is ignored, so state, ticker and event are set up once per track.
     */
    private fun playCurrent() {
        val track = currentTrack ?: return
        if (lastTrackId == track.id) return
        lastTrackId = track.id
        currentTrackFlow.value = track
        playbackStateFlow.update { it.copy(playing = true) }
        updatePosition(getQueue().getPosition(), getQueue().getDuration())
        setState(PlaybackStatus.PLAYING)
        startProgressTicker()
        emitEvent(PlaybackEvent.Started(track))
    }

    /**
     * lastTrackId is reset before the null check so the same track can start again; Ended goes out
     * with completedPlayback true, and setModes in ENDED decides what plays next.
     */
    private fun onTrackEnded() {
        lastTrackId = -1L
        val track = currentTrack ?: return
        setState(PlaybackStatus.ENDED)
        emitEvent(PlaybackEvent.Ended(track, isLastPlayable = isCurrentLastPlayable))
        stopProgressTicker()
    }

    /**
     * Puts the controller in ERROR, so the next setModes call moves on through play().
     */
    private fun onError(errorMessage: String) {
        lastTrackId = -1L
        val track = currentTrack ?: return
        setState(PlaybackStatus.ERROR)
        emitEvent(
            PlaybackEvent.Error(
                track,
                isLastPlayable = isCurrentLastPlayable,
                errorMessage = errorMessage,
            )
        )
    }

    /**
     * Each tick only feeds preloadNext. Positions reach playbackState through updatePosition when
     * a track starts, pauses, resumes or seeks, not on every tick.
     */
    private fun startProgressTicker() {
        progressJob?.cancel()
        progressJob = scope.launch {
            while (isActive) {
                syncPosition()
                delay(tickIntervalMs)
            }
        }
    }

    private fun stopProgressTicker() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun syncPosition() {
        val position = getQueue().getPosition()
        val duration = getQueue().getDuration()
        preloadNext(position = position, duration = duration)
    }

    // Starts the next playable track on the secondary player and crossfades into it.
    private fun preloadNext(
        position: Long,
        duration: Long,
    ) {
        // Skips other content types and any fade that is running or pending;
        // musicEngine.preloadNext decides from position and duration whether to begin.
        if (contentType != ContentType.MUSIC || musicEngine.isCrossfading || pendingIndex != -1) return
        val started = musicEngine.preloadNext(position = position, duration = duration)
        if (!started) return
        val nextIndex =
            (1..tracks.size).map { IndexUtils.wrapIndex(currentIndex + it, tracks.size) }
                .firstOrNull { tracks[it].isDownload } ?: -1
        // No downloaded track to go on to (the queue may have been emptied meanwhile)
        if (nextIndex == -1) return
        // The search came back to the current track, so there is no other track to fade into.
        if (nextIndex == currentIndex) return
        pendingIndex = nextIndex
        // Starts silent; the crossfade raises it to the stored volume while it lowers the primary.
        getSecondaryEngine().play(
            track = tracks[nextIndex],
            volume = 0f,
            muted = false,
        )
        // The fade lasts the rest of the current track: a duration of 180000 ms at position 172000
        // gives an 8000 ms fade.
        musicEngine.startCrossfade(
            fadingPlayer = VolumeSetterAdapter(getQueue()),
            incomingPlayer = VolumeListenerAdapter(getSecondaryEngine()),
            targetVolume = volume,
            durationMs = duration - position,
        )
    }

    /**
     * Stamps the position with the counter and Clock.now(), so readers can tell when it was taken.
     */
    private fun updatePosition(
        positionMs: Long,
        durationMs: Long,
    ) {
        positionUpdates++
        playbackStateFlow.update {
            it.copy(anchor = Anchor(positionUpdates, positionMs, durationMs, Clock.now()))
        }
    }

    private fun MutableList<Track>.replace(track: Track) {
        val index = indexOfFirst { it.id == track.id }
        if (index != -1) this[index] = track
    }

    /**
     * Sets PLAYING at once, but the published track and the Started event wait for the player's
     * Started callback through playCurrent. The listener is attached before play so that callback
     * reaches it.
     */
    private fun startCurrent() {
        if (currentIndex !in tracks.indices) return
        cancelPreload()
        val track = tracks[currentIndex]
        getQueue().setEventListener(engineListener)
        getQueue().play(track = track, volume = volume, muted = muted)
        setState(PlaybackStatus.PLAYING)
    }

    /**
     * Every callback from the player that holds engineListener lands here.
     */
    private fun onEngineEvent(event: NativePlayerEvent) {
        when (event) {
            NativePlayerEvent.Started -> playCurrent()
            NativePlayerEvent.Ended -> onTrackEnded()
            is NativePlayerEvent.Error -> onError(event.errorMsg)
        }
    }

    override fun toString(): String {
        return "volume: $volume, mute: $muted, loop: $loop" +
            " currentIndex: $currentIndex currentTrack: $currentTrack tracks: $tracks"
    }

    /**
     * Function objects for the lazy delegates above: each one resolves its type from the Koin
     * scope with the given qualifier and parameters when the lazy is first read.
     */
    class DispatcherInjector(
        private val scope: Scope,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CoroutineDispatcher {
        override fun invoke(): CoroutineDispatcher {
            return scope.get(CoroutineDispatcher::class, qualifier, parameters)
        }
    }

    class EventInjector(
        private val scope: Scope,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CacheCleaner {
        override fun invoke(): CacheCleaner {
            return scope.get(CacheCleaner::class, qualifier, parameters)
        }
    }

    /**
     * Builds the published state from the latest track and playback flags; the title and subtitle
     * come from the track's name and author.
     */
    private class PlaybackStateMapper : suspend (Track, PlayerPlayback) -> PlayerState2 {
        override suspend fun invoke(track: Track, playerState: PlayerPlayback): PlayerState2 {
            return PlayerState2(
                playing = playerState.isPlaying(),
                title = track.name,
                subtitle = track.author,
                track = track,
                anchor = playerState.anchor,
            )
        }

    }

    // Forwards volume changes to the native player
    private class VolumeSetterAdapter(
        private val target: NativePlayer
    ) : EngineEvent {
        /**
         * Outgoing side of the fade: each volume step goes to the player being faded out.
         */
        override fun onVolumeChanged(volume: Float) {
            target.setVolume(volume)
        }
    }

    // Forwards volume changes to the native player
    private class VolumeListenerAdapter(
        private val target: NativePlayer
    ) : EngineEvent {
        /**
         * Incoming side of the fade: each volume step goes to the second player.
         */
        override fun onVolumeChanged(volume: Float) {
            target.setVolume(volume)
        }
    }

    /**
     * Resolves the native player factory in the same way as the injectors above.
     */
    class PlayerHolderInjector(
        private val scope: Scope,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> NativePlayerProvider {
        override fun invoke(): NativePlayerProvider {
            return scope.get(NativePlayerProvider::class, qualifier, parameters)
        }
    }
}
