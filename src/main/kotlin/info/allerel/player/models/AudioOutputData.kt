package info.allerel.player.models

import androidx.compose.runtime.Stable

@Stable
data class AudioOutputData(
    val selectedOutput: AudioOutput? = null,
    val audioOutputs: List<AudioOutput> = emptyList()
) {
    companion object AudioOutputDataFactory{
        // Keeps the given output if it is still in the list, otherwise falls back to the current one
        fun createDefault(
            outputs: List<AudioOutput>,
            id: AudioOutput?
        ): AudioOutputData {
            return AudioOutputData(
                selectedOutput = if(id == null || !outputs.contains(id)){
                    // Falls back to the output flagged current; if none is flagged or the list is
                    // empty, the selection is null.
                    outputs.firstOrNull { it.isCurrent }
                } else id,
                audioOutputs = outputs
            )
        }
    }
}
