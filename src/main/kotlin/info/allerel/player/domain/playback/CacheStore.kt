package info.allerel.player.domain.playback

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.Track
import info.allerel.player.utils.StoragePaths
import info.allerel.player.utils.deleteDirectory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings screen's handle on the chosen object's player: its events and audio output list,
 * the output choice, the test sound (played on the chosen output) and its end, and the content
 * downloaded to the storage the store names.
 */
class CacheStore(private val player: Player, private val settings: PlayerSettings) {
    val events: Flow<PlayerEvent> get() = player.observeEvents()

    /** [CacheMode.CLEAR] while downloaded files stand in the storage the store names. */
    val contentState: StateFlow<CacheMode>
        get() = _contentState.also { refreshContentState() }

    private val _contentState = MutableStateFlow(CacheMode.KEEP)

    private fun refreshContentState() {
        _contentState.value = if (ContentType.entries.any { downloadsOf(it).isNotEmpty() }) CacheMode.CLEAR else CacheMode.KEEP
    }

    fun audioOutputs(): List<AudioOutput> = player.getQueue()

    fun setActiveOutput(output: AudioOutput) = player.selectAudioOutput(output)

    /**
     * Applies the chosen output again (the stored one, else the current one), so the
     * switch-to-default rule is applied to it.
     */
    fun startVisualizer() {
        val outputs = player.getQueue()
        (outputs.firstOrNull { it.id == settings.audioOutputId } ?: outputs.firstOrNull { it.isCurrent })
            ?.let(player::selectAudioOutput)
    }

    /** [CacheMode.CLEAR] drops the files downloaded to the storage the store names. */
    suspend fun setMode(mode: CacheMode) {
        if (mode == CacheMode.CLEAR) {
            ContentType.entries.forEach { deleteDirectory(StoragePaths.getDirectory(it, settings.saveToExternalStorage)) }
        }
        refreshContentState()
    }

    /** Plays [track] as the test sound: the file at its path (the player plays a track's localPath). */
    fun addTrack(track: Track) = player.previewTrack(track.copy(localPath = track.path))

    fun release() = player.stopPreview()

    private fun downloadsOf(type: ContentType): List<String> =
        StoragePaths.getFileNames(StoragePaths.getDirectory(type, settings.saveToExternalStorage))
}

/** Whether the downloaded content stays or is dropped. */
enum class CacheMode {
    KEEP,
    CLEAR;

    fun needsClear(): Boolean = this == CLEAR
}
