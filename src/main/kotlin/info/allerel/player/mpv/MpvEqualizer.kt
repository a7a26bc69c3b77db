/*
 * Keeps one equalizer state, on or off plus a preset, and mirrors it onto every attached mpv
 * player handle as an audio filter. Attaching applies the filter at once, while setPreset and
 * setEnabled only change state and leave the work to a debounced job that reapplies it to all
 * attached players.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer
import com.sun.jna.StringArray
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.PlaybackModel
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MpvEqualizer(
    private val settings: PlaybackRepository,
    private val scope: CoroutineScope
) : PlaybackModel<Pointer> {
    // The settings store, by the name this class reads it by
    private typealias PlaybackRepository = PlayerSettings

    /**
     * Copy-on-write, so the reapply coroutine can iterate while attach or detach change the set; a
     * handle added twice is stored once.
     */
    private val pointers = CopyOnWriteArraySet<Pointer>()
    private var reapplyJob: Job? = null
    private var enabled = settings.isEqualizerEnabled()
    private var preset = copyPreset(settings.getEqualizerPreset())
    private val available = true

    private val lib: MpvLib get() = MpvLib.getInstance()

    override fun isAvailable() = available

    override fun attach(player: Pointer) {
        pointers.add(player)
        applyFilter(player)
    }

    override fun detach(player: Pointer) {
        pointers.remove(player)
    }

    override suspend fun loadPresets(): List<AppEqualizerPreset> = getPresets()

    override fun setPreset(preset: AppEqualizerPreset) {
        this.preset = copyPreset(preset)
        scheduleReapply()
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
        scheduleReapply()
    }

    override suspend fun loadDefaultPreset(): AppEqualizerPreset = getPresets().first()

    override suspend fun loadSaved(): AppEqualizerPreset = preset

    // Debounces changes and reapplies the filter to every attached player.
    private fun scheduleReapply() {
        // Cancelling the pending job means changes made within 40 ms reach mpv once, using the
        // state that holds when the delay ends.
        reapplyJob?.cancel()
        reapplyJob = scope.launch {
            delay(40)
            pointers.forEach(::applyFilter)
        }
    }

    private fun applyFilter(player: Pointer) {
        // Removing by the @allerel-eq label first keeps at most one equalizer filter on the chain
        // and clears it when disabled.
        lib.mpv_command(player, StringArray(arrayOf("af", "remove", "@allerel-eq")))
        if (!enabled) return
        lib.mpv_command(player, StringArray(arrayOf("af", "add", toFilterString(preset))))
    }
}
