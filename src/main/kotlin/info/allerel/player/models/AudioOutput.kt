package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class AudioOutput(
    val id: String?,
    val description: String,
    val isDefault: Boolean = false,
    /** False for a remembered output that is no longer in the list (the settings screen marks it). */
    val isAvailable: Boolean = true,
    val isCurrent: Boolean = false
) {
    /**
     * An empty companion lets extension functions be called as AudioOutput.something().
     */
    companion object
}
