/*
 * Plays local track files through the native LibVLC bindings, creating one libvlc instance and one
 * media player the first time they are needed and keeping them until release. playTrack stops and
 * frees the current media, loads the new path and hands over to restartPlayback. restartPlayback
 * starts a coroutine poller, applies the stored volume and output device, then plays. The poller
 * turns changes in native state into Ready, Completed or Error events for the single listener.
 * stop and release free native objects and then ask MemoryTrimmer to return freed heap to the
 * system.
 */
package info.allerel.player.vlc

import com.sun.jna.StringArray
import info.allerel.player.domain.DataStore
import info.allerel.player.domain.player.Player2
import info.allerel.player.domain.player.Player2.PlayerEvent
import info.allerel.player.domain.player.Player2.PlayerListener
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.EqualizerTarget
import info.allerel.player.models.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uk.co.caprica.vlcj.binding.internal.libvlc_instance_t
import uk.co.caprica.vlcj.binding.internal.libvlc_media_player_t
import uk.co.caprica.vlcj.binding.internal.libvlc_media_t
import uk.co.caprica.vlcj.binding.lib.LibVlc

class VlcPlayer : Player2, KoinComponent {

    private val playerHolder: EqualizerTarget<libvlc_media_player_t> by inject()
    private val settings: DataStore by inject()

    /**
     * Root handle that the player and media are made from; release frees it last, after both of
     * them.
     */
    private var instance: libvlc_instance_t? = null
    private var mediaPlayer: libvlc_media_player_t? = null
    private var media: libvlc_media_t? = null
    private var listener: PlayerListener? = null
    private var pollJob: Job? = null
    /**
     * Kept so restartPlayback and the playing state can apply them again; when muted, 0 is sent to
     * VLC while the stored volume is kept.
     */
    private var muted = false
    private var volume = 0f;

    private val scope: CoroutineScope by inject()

    private val pollIntervalMs = 100L

    // Last libvlc state seen by the poller (0 = nothing special)
    private var lastState: Int = 0

    /**
     * Synchronized so two threads cannot each create an instance; ThreadGuard.check runs only on
     * creation, and the !! holds because error throws instead of returning null.
     */
    @Synchronized
    private fun getOrCreateInstance(): libvlc_instance_t {
        return instance ?: run {
            ThreadGuard.check()
            val args = VlcArgs.args()
            instance = LibVlc.libvlc_new(args.size, StringArray(args)) ?: error("Failed to initialize LibVLC. Check arguments!")
            instance
        }!!
    }

    /**
     * On first call this builds the player from the instance, turns off VLC's own mouse and key
     * handling of video, and registers it with playerHolder for equalizer use before caching it.
     */
    @Synchronized
    private fun getOrCreatePlayer(): libvlc_media_player_t {
        return mediaPlayer ?: LibVlc.libvlc_media_player_new(getOrCreateInstance()).apply {
            LibVlc.libvlc_video_set_mouse_input(this, 0)
            LibVlc.libvlc_video_set_key_input(this, 0)
            playerHolder.attachPlayer(this)
            mediaPlayer = this
        }
    }

    override fun playTrack(track: Track, volume: Float, muted: Boolean) {
        ThreadGuard.check()
        this.volume = volume
        this.muted = muted

        stopPolling()
        // Tests the field rather than calling getOrCreatePlayer, so the first track does not build
        // a player only to stop it.
        if (mediaPlayer !== null) LibVlc.libvlc_media_player_stop(getOrCreatePlayer())

        media?.let { LibVlc.libvlc_media_release(it) }
        media = null

        media = LibVlc.libvlc_media_new_path(getOrCreateInstance(), track.localPath)
        LibVlc.libvlc_media_player_set_media(getOrCreatePlayer(), media)

        restartPlayback()
    }

    /**
     * Polling starts before play so the first state change is caught; lastState is not reset here,
     * so resuming after pause, with lastState still 3, sends no second Ready.
     */
    override fun restartPlayback() {
        startPolling()
        setVolume(if (muted) 0f else volume)
        setAudioOutput(settings.preferredAudioOutput())
        LibVlc.libvlc_media_player_play(getOrCreatePlayer())
    }

    /**
     * Resetting lastState lets the next track's playing state differ from it and fire Ready.
     */
    override fun stop() {
        lastState = 0
        stopPolling()
        LibVlc.libvlc_media_player_stop(getOrCreatePlayer())
        media?.let {
            LibVlc.libvlc_media_release(it)
        }
        // Clear our reference
        media = null

        MemoryTrimmer.releaseNativeMemory()
    }

    override fun pause() {
        stopPolling()
        LibVlc.libvlc_media_player_set_pause(getOrCreatePlayer(), 1)
    }

    /**
     * With toPercent, 0.75 becomes 75 and 0.999 truncates to 99.
     */
    override fun setVolume(volume: Float) {
        this.volume = volume
        LibVlc.libvlc_audio_set_volume(getOrCreatePlayer(), toPercent(volume))
    }

    override fun seekTo(position: Float) {
        LibVlc.libvlc_media_player_set_position(getOrCreatePlayer(), position)
    }

    override fun getLength(): Long {
        return LibVlc.libvlc_media_player_get_length(getOrCreatePlayer())
    }

    override fun getTime(): Long {
        return LibVlc.libvlc_media_player_get_time(getOrCreatePlayer())
    }

    override fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    override suspend fun release() = synchronized(this) {
        stopPolling()
        mediaPlayer?.let {
            playerHolder.detachPlayer(it)
            LibVlc.libvlc_media_player_stop(it)
            LibVlc.libvlc_media_player_release(it)
        }
        mediaPlayer = null
        media?.let { LibVlc.libvlc_media_release(it) }
        media = null
        instance?.let {
            LibVlc.libvlc_release(it)
        }
        instance = null
        MemoryTrimmer.releaseNativeMemory()
    }


    override fun getAudioOutputs(): List<AudioOutput> {
        val result = mutableListOf<AudioOutput>()
        // Both the device list and the current id string are native allocations; each is freed
        // below once read.
        val firstDevice = LibVlc.libvlc_audio_output_device_enum(getOrCreatePlayer())

        // Get the currently active device ID for the "isSelected" check
        val currentDeviceId = LibVlc.libvlc_audio_output_device_get(getOrCreatePlayer())
        // The string is copied before libvlc_free, so it stays valid after the free.
        val currentDeviceIdStr = currentDeviceId?.getString(0)
        currentDeviceId?.let { LibVlc.libvlc_free(it) }

        var device = firstDevice

        var isFirst = true

        while (device != null) {
            // Read the device ID and description
            val id = device.psz_device?.getString(0)
            val desc = device.psz_description?.getString(0, "UTF-8")

            // Entries without an id are skipped but still clear isFirst, so only the list head can
            // be marked default.
            if (id != null) {
                // An empty id becomes null; with no current device and no preference, null equals
                // null and that entry is marked selected.
                val deviceId = id.takeIf { it.isNotEmpty() }
                result.add(
                    AudioOutput(
                        id = deviceId,
                        name = desc ?: "",
                        isFirst = isFirst,
                        isSelected = (deviceId == (currentDeviceIdStr ?: settings.preferredAudioOutput()))
                    )
                )
            }
            isFirst = false
            // Move to the next node in the linked list
            device = device.p_next
        }

        // Free the native memory LibVLC allocated for this list
        firstDevice?.let { LibVlc.libvlc_audio_output_device_list_release(it.pointer) }
        return result
    }

    override fun setAudioOutput(name: String?) {
        // The module argument is left null and name is passed as the device id.
        LibVlc.libvlc_audio_output_device_set(getOrCreatePlayer(), null, name)
    }

    // Sets the chosen output again, so a device that came back is used at once
    override fun reset() {
        setAudioOutput(settings.preferredAudioOutput())
    }

    private fun startPolling() {
        // Cancelling first keeps at most one poller running.
        pollJob?.cancel()
        pollJob = scope.launch {
            while (isActive) {
                pollState()
                delay(pollIntervalMs)
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private fun pollState() {
        // Only a change of state is acted on, so each state fires its event once per entry into
        // it.
        val state = LibVlc.libvlc_media_player_get_state(getOrCreatePlayer())
        if (state == lastState) return
        lastState = state

        when (state) {
            // playing
            3 -> {
                // Volume is applied again once playback really begins.
                setVolume(if (muted) 0f else volume)
                listener?.onEvent(PlayerEvent.Ready)
            }

            // ended
            6 -> {
                listener?.onEvent(PlayerEvent.Completed)
                // Called from inside the poller, this cancels its own job, so the following delay
                // throws cancellation and the loop ends.
                stopPolling()
            }

            // error
            7 -> {
                val error = LibVlc.libvlc_errmsg() ?: "Unknown VLC Error"
                listener?.onEvent(PlayerEvent.Error(error))
                stopPolling()
            }
        }
    }

    /**
     * The result is passed as a percentage, for example 0.5 gives 50.
     */
    private fun toPercent(volume: Float): Int = (volume * 100).toInt()
}

// An output by the names this player gives its fields: name is the description, isFirst the default.
private fun AudioOutput(id: String?, name: String, isFirst: Boolean, isSelected: Boolean): AudioOutput =
    AudioOutput(id = id, description = name, isDefault = isFirst, isCurrent = isSelected)
