package info.allerel.player.domain.playback

import info.allerel.player.models.AudioOutput

fun selectOutput(id: String?, isOutputFallbackAllowed: Boolean, outputs: List<AudioOutput>): AudioOutput {
    val default = outputs.firstOrNull { it.isDefault } ?: AudioOutput(id = null, description = "", isDefault = true)
    if (id.isNullOrEmpty()) {
        return default
    }
    return outputs.firstOrNull { it.id == id }
        ?: if (isOutputFallbackAllowed) default else AudioOutput(id = id, description = "")
}

fun volumeFromPercent(percent: Int): Float = percentToFloat(percent)

private fun percentToFloat(percent: Int): Float = percent / 100f
