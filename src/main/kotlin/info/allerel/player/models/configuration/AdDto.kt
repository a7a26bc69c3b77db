/*
 * Describes one ad block as a serializable record, with snake_case JSON keys mapped to camelCase
 * properties.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdDto(
    val name: String,
    @SerialName("interrupt_content") val interruptContent: Boolean,
    @SerialName("start_time_str") val startTimeStr: String,
    val tracks: List<AdInfoDto>,
) {
    companion object
}
