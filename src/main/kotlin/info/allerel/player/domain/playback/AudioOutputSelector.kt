package info.allerel.player.domain.playback

import info.allerel.player.models.AudioOutput

fun selectOutput(id: String?, isOutputFallbackAllowed: Boolean, outputs: List<AudioOutput>): AudioOutput {
    val default = outputs.firstOrNull { it.isDefault } ?: AudioOutput(id = null, title = "", isActive = true)
    if (id.isNullOrEmpty()) {
        return default
    }
    return outputs.firstOrNull { it.id == id }
        ?: if (isOutputFallbackAllowed) default else AudioOutput(id = id, title = "")
}

fun volumeFromPercent(percent: Int): Float = percentToFloat(percent)

private fun percentToFloat(percent: Int): Float = percent / 100f

// An output by the names this file gives its fields: title is the description, isActive the default.
private fun AudioOutput(id: String?, title: String, isActive: Boolean = false): AudioOutput =
    AudioOutput(id = id, description = title, isDefault = isActive)

/** The output choice and the volume scale, as the session's controller calls them. */
internal object AudioOutputSelector {
    fun selectOutput(id: String?, isOutputFallbackAllowed: Boolean, outputs: List<AudioOutput>): AudioOutput =
        info.allerel.player.domain.playback.selectOutput(id, isOutputFallbackAllowed, outputs)

    fun toVolume(value: Int): Float = info.allerel.player.domain.playback.toVolume(value)
}
