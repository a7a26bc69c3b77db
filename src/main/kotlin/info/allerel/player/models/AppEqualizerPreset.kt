/*
 * Serializable equalizer preset with a name, an optional preamp and a band list, plus a factory
 * for a flat ten-band default.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class AppEqualizerPreset(
    val name: String,
    val preamp: Float?,
    val bands: List<EqualizerBand>
) {
    companion object {
        /**
         * fxBands and fxBandsName must keep equal length and order, because defaultPreset looks up
         * names by band index.
         */
        private val fxBands = listOf(32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000)
        private val fxBandsName = listOf(
            "32 Hz", "64 Hz", "125 Hz", "250 Hz", "500 Hz", "1 kHz", "2 kHz", "4 kHz", "8 kHz", "16 kHz"
        )

        /**
         * Returns preamp 12 and ten zero-gain bands labelled from fxBandsName by index; fxBands
         * supplies only the count, not its frequency values.
         */
        fun defaultPreset(): AppEqualizerPreset {
            val preamp = 12f
            val bands = fxBands
                .mapIndexed { index, _ ->
                    EqualizerBand( fxBandsName[index], 0f )
                }
            return AppEqualizerPreset("Flat", preamp, bands )
        }
    }
}
