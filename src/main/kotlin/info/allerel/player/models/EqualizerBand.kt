/*
 * Serializable pair of an equalizer band's label and its gain value.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class EqualizerBand(val label: String, val gain: Float) {
    companion object
}
