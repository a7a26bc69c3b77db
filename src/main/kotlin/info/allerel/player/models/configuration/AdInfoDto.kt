/*
 * Describes one ad track entry, whose JSON key track is read into trackId.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdInfoDto(
    @SerialName("track") val trackId: Long,
    val date: String,
    @SerialName("file_type") val fileType: String? = null,
    val image: String? = null,
) {
    companion object
}
