/*
 * Simulates a playback queue without a native player: each item counts as playing for a configured
 * time, then ends. startPlayback publishes a new PlayerState2, emits Started, sets PLAYING and
 * launches a single timer that later sets ENDED and emits Ended. play and pause step currentIndex
 * forward or back through findNextIndex before starting, and enqueueTracks swaps the list while
 * trying to keep the current item.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.PlayerState2
import info.allerel.player.models.Track
import info.allerel.player.utils.IndexUtils
import info.allerel.player.utils.findNextIndex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QueuePlayer(
    private val repository: PlaybackRepository,
    ) : PlaybackController {
    // The settings store, by the name this class reads it by
    private typealias PlaybackRepository = PlayerSettings


    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val queue = mutableListOf<Track>()
    private var currentIndex = 0
    private var playbackJob: Job? = null
    private var status: PlaybackStatus = PlaybackStatus.NONE
    private val _state = MutableStateFlow(PlayerState2())
    /**
     * One buffered slot; if a subscriber hasn't taken the previous event, tryEmit returns false
     * and the event is lost.
     */
    private val _events = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 1)

    fun getDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    override val progress: PlaybackStatus
        get() = status

    fun setStatus(status: PlaybackStatus) {
        this.status = status
    }

    override val playbackState: StateFlow<PlayerState2>
        get() = _state.asStateFlow()
    override val events: SharedFlow<PlaybackEvent>
        get() = _events.asSharedFlow()

    override val queuePlayer: NativePlayer
        get() = error("Photo player dont have NativePlayer!")

    override fun getQueue(): NativePlayer = queuePlayer

    /**
     * Status alone picks the action: NONE, STOPPED or PAUSED restart the current item, ERROR or
     * ENDED advance via play(), PLAYING does nothing.
     */
    override fun setModes(shuffle: Boolean, repeat: Boolean, volume: Float) {
        when (progress) {
            PlaybackStatus.NONE,
            PlaybackStatus.STOPPED,
            PlaybackStatus.PAUSED -> {
                startPlayback()
            }

            PlaybackStatus.ERROR,
            PlaybackStatus.ENDED -> {
                play()
            }
            PlaybackStatus.PLAYING -> {
            }
        }
    }

    private fun startPlayback() {
        // Silently does nothing for an empty queue or an out-of-range index, e.g. index 3 in a
        // two-item queue.
        if (queue.isEmpty() || (currentIndex < 0 || currentIndex >= queue.size)) return
        val currentTrack = queue[currentIndex]
        _events.tryEmit(PlaybackEvent.Started(currentTrack))

        _state.update {
            PlayerState2(
                playing = true,
                title = currentTrack.name,
                subtitle = currentTrack.author,
                track = currentTrack
            )
        }
        setStatus(PlaybackStatus.PLAYING)
        // The item stays current for the configured duration, then ends
        playbackJob?.cancel()
        // Cancelling the previous timer keeps only one alive, so an older item can't mark a newer
        // one ENDED; the captured track makes Ended name the item that started, and a 5-second
        // setting gives delay(5000).
        playbackJob = scope.launch(getDispatcher()) {
            delay(repository.getDurationSeconds() * 1000L)
            setStatus(PlaybackStatus.ENDED)
            _events.tryEmit(PlaybackEvent.Ended(currentTrack, false))
        }
    }

    override fun loadTracks(tracks: List<Track>) = setQueue(tracks)

    override fun setQueue(tracks: List<Track>) {
        queue.clear()
        queue.addAll(tracks)
        currentIndex = 0
    }

    override fun enqueueTracks(tracks: List<Track>) {
        // Read before the list is replaced, because afterwards currentIndex would point into the
        // new list.
        val currentTrack = getCurrentTrack()
        queue.clear()
        queue.addAll(tracks)

        if (tracks.isEmpty()) {
            playbackJob?.cancel()
            currentIndex = 0

            setStatus(PlaybackStatus.ENDED)
            if (currentTrack != null) {
                _events.tryEmit(PlaybackEvent.Ended(currentTrack, true, false))
            }
            return
        }

        // While stopped or never started the old item isn't followed and the index resets to 0;
        // otherwise it is looked up by id.
        if (currentTrack != null && progress !in arrayOf(PlaybackStatus.STOPPED, PlaybackStatus.NONE)) {
            val targetIndex = tracks.indexOfFirst { it.id == currentTrack.id }

            if (targetIndex < 0) {
                playbackJob?.cancel()
                // The item is gone, so the timer stops and the index is clamped, e.g. 7 with three
                // items becomes 2; the second Ended argument is true only if that index is the
                // last isDownload() one.
                currentIndex = currentIndex.coerceAtMost(tracks.lastIndex)

                setStatus(PlaybackStatus.ENDED)
                val lastDownloadIndex = tracks.indexOfLast { it.isDownload() }
                _events.tryEmit(PlaybackEvent.Ended(currentTrack, currentIndex == lastDownloadIndex, false))
                return
            }

            currentIndex = targetIndex
        } else {
            currentIndex = 0
        }
    }

    /**
     * Moves to the index findNextIndex returns and starts it; -1 means none, and nothing changes.
     */
    override fun play() {
        val index = queue.findNextIndex(currentIndex)
        if (index == -1) return

        currentIndex = index
        startPlayback()
    }

    /**
     * Like play but searches in the PREV direction, stepping back before starting.
     */
    override fun pause() {
        val index = queue.findNextIndex(currentIndex, IndexUtils.NextDirection.PREV)
        if (index == -1) return

        currentIndex = index
        startPlayback()
    }

    override fun stop() {
    }

    /**
     * Stops the timer and rewinds to index 0 without emitting Ended; release reuses this.
     */
    override fun skipNext() {
        setStatus(PlaybackStatus.STOPPED)
        playbackJob?.cancel()
        currentIndex = 0
    }

    override fun setVolume(volume: Float) {
    }

    override val currentTrack: Track?
        get() = queue.getOrNull(currentIndex)

    override fun getNextTrack(): Track? {
        val index = queue.findNextIndex(currentIndex)
        if (index != -1) return queue[index]
        return null
    }

    override fun addTrack(track: Track) = addTrackToQueue(track)

    /**
     * Tracks not already in the queue (by equality) are ignored; a present isDownload() track that
     * is not current becomes current and starts.
     */
    override fun addTrackToQueue(track: Track) {
        val index = queue.indexOf(track)
        if (index != -1 && track.isDownload()) {
            if (index != currentIndex) {
                currentIndex = index
                startPlayback()
            }
        }
    }

    override fun removeTrack(track: Track) = updateTrack(track)

    /**
     * Replaces the first item with the same id in place, keeping currentIndex; an unknown id
     * changes nothing.
     */
    override fun updateTrack(track: Track) {
        val index = queue.indexOfFirst { it.id == track.id }
        if (index != -1) {
            queue[index] = track
        }
    }

    override fun getOutputs(): List<AudioOutput> = emptyList()

    override fun selectOutput(output: AudioOutput) = Unit

    override fun unselectOutput(output: AudioOutput) = Unit

    override suspend fun release() {
        skipNext()
    }
}
