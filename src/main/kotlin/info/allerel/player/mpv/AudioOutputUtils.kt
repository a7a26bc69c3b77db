package info.allerel.player.mpv

import info.allerel.player.models.AudioOutput
import info.allerel.player.utils.AudioFilterMode
import kotlinx.coroutines.Job

object AudioOutputUtils {
    // In LINUX mode keep only "auto" and the pulse/pipewire outputs, when there are any
    fun filterOutputs(outputs: List<AudioOutput>, mode: AudioFilterMode): List<AudioOutput> {
        if (mode != AudioFilterMode.LINUX) return outputs
        val pulseMatches = outputs.filter { it.id?.startsWith("pulse/") == true || it.id?.startsWith("pipewire/") == true }
        // With no pulse or pipewire output found, the full list is returned rather than leaving
        // only "auto".
        if (pulseMatches.isEmpty()) return outputs
        return outputs.filter { it.id == "auto" || it in pulseMatches }
    }

    /**
     * The job is cancelled before block runs, and the join comes after block, so block runs while
     * the old job may still be finishing its cancellation.
     */
    suspend fun cancelJobAndRun(job: Job?, block: () -> Unit) {
        job?.cancel()
        block()
        job?.join()
    }

    // An id missing from the outputs falls back to "auto" only when autoFallback is set
    fun resolveOutputId(id: String?, autoFallback: Boolean, outputs: List<AudioOutput>): String? {
        // Null, empty and "auto" pass through unchanged, since they need no lookup in the outputs.
        if (id.isNullOrEmpty() || id == "auto") return id
        return if (outputs.any { it.id == id }) id else if (autoFallback) "auto" else id
    }
}
