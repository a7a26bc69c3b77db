/*
 * Remembers a chosen audio output and combines it with a fresh output list and a default id into
 * AudioOutputData. selectOutput clears the memory for a default output or a blank id.
 * resolveOutput may first overwrite the memory from the list. It then builds the result either
 * from the remembered output or from the list's default.
 */
package info.allerel.player.models

class AudioOutputSelector {

    private var selectedOutput: AudioOutput? = null

    fun selectOutput(output: AudioOutput) {
        selectedOutput = if (output.isDefault() || output.id.isNullOrEmpty()) {
            null
        } else {
            output
        }
    }

    @Suppress("NestedBlockDepth")
    suspend fun resolveOutput(
        items: List<AudioOutput>,
        defaultId: String?,
        translationProvider: suspend (String) -> String
    ): AudioOutputData {
        val defaultOutput = items.firstOrNull { it.id == defaultId }
        // A listed output whose id equals defaultId replaces the remembered one, unless it reports
        // itself as default.
        if (defaultOutput != null && !defaultOutput.isDefault()) {
            selectedOutput = defaultOutput
        }
        // A remembered output that is no longer in the list is kept, but marked as unavailable
        val resolved = selectedOutput?.let { selected ->
            if (defaultId != null && selected.id == defaultId && defaultOutput == null) {
                selected
            } else {
                null
            }
        }?.let { selected ->
            selected.copy(description = translationProvider(selected.description), isAvailable = false)
        }

        return if (resolved != null) {
            AudioOutputData(resolved, items)
        } else {
            AudioOutputData.createDefault(items, defaultOutput)
        }
    }
}
