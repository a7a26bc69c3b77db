/*
 * Defines a fixed list of ten-band equalizer presets and turns a preset into one labelled mpv
 * audio filter string. Gains are paired by position with the band labels here and with the centre
 * frequencies in toFilterString, so all three lists must keep the same order.
 */
package info.allerel.player.mpv

import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.EqualizerBand

private val bandFrequencies = listOf(32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000)
private val bandLabels = listOf("32 Hz", "64 Hz", "125 Hz", "250 Hz", "500 Hz", "1 kHz", "2 kHz", "4 kHz", "8 kHz", "16 kHz")

/**
 * Gains are matched to labels by index, so a gain list longer than ten throws on bandLabels, while
 * a shorter one yields fewer bands.
 */
private fun preset(name: String, gains: List<Float>, preamp: Float? = null) =
    AppEqualizerPreset(name, preamp, gains.mapIndexed { index, gain -> EqualizerBand(bandLabels[index], gain) })

private val presets = listOf(
    preset("Normal", List(10) { 0f }),
    preset("Bass Boost", listOf(6f, 5f, 3f, 0f, -2f, -4f, -6f, -8f, -8f, -8f)),
    preset("Treble Boost", listOf(-8f, -6f, -4f, -2f, 0f, 2f, 3f, 5f, 6f, 8f)),
    preset("Vocal", listOf(-2f, -1f, 2f, 4f, 5f, 4f, 2f, 0f, -2f, -3f)),
    preset("Classical", listOf(0f, 0f, 1f, 2f, 3f, 3f, 2f, 1f, 0f, 0f)),
    preset("Pop", listOf(-1f, 2f, 4f, 5f, 3f, 0f, -1f, 0f, 2f, 3f)),
    preset("Rock", listOf(5f, 4f, 3f, 0f, -2f, -2f, 1f, 3f, 4f, 5f)),
    preset("Dance", listOf(6f, 5f, 3f, 0f, -2f, -2f, 1f, 3f, 5f, 6f)),
    preset("Hip-Hop", listOf(7f, 6f, 4f, 2f, 0f, -2f, 0f, 2f, 4f, 5f)),
    preset("Jazz", listOf(-2f, 0f, 2f, 3f, 4f, 3f, 2f, 1f, 0f, -1f)),
    preset("Acoustic", listOf(-2f, -1f, 1f, 3f, 4f, 3f, 1f, 0f, -1f, -2f)),
    preset("Loudness", listOf(6f, 5f, 4f, 2f, 0f, 2f, 4f, 5f, 6f, 6f))
)

fun getPresets(): List<AppEqualizerPreset> = presets

// Copies the preset with the preamp cleared.
fun copyPreset(preset: AppEqualizerPreset) = preset.copy(preamp = null)

fun toFilterString(preset: AppEqualizerPreset): String {
    val filters = mutableListOf<String>()
    preset.preamp?.let { filters += "volume=${formatFloat(it)}dB" }
    // Walks the fixed frequencies rather than the preset's bands, so a missing band is emitted
    // with gain 0 and bands past the tenth are ignored.
    bandFrequencies.forEachIndexed { index, frequency ->
        val band = preset.bands.getOrNull(index)
        filters += "equalizer=f=$frequency:t=q:w=1:g=${formatFloat(band?.gain ?: 0f)}"
    }
    // The "@allerel-eq:" label lets applyFilter remove this exact filter later.
    return "@allerel-eq:lavfi=[${filters.joinToString(",")}]"
}

/**
 * Whole numbers drop the fraction, so the Bass Boost first band gives g=6 rather than g=6.0, while
 * -2.5f stays -2.5.
 */
private fun formatFloat(value: Float) = if (value % 1f == 0f) value.toInt().toString() else value.toString()
