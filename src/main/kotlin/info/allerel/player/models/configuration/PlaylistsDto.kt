/*
 * Serializable playlist record that lists its tracks by numeric ID and reads its content type from
 * the content_type key.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaylistsDto(
    @SerialName("content_type") val contentType: String,
    val id: Long,
    val image: String,
    val name: String,
    val tracks: List<Long>
)
