/*
 * Serializable payload pairing an integer value with a track id, which is written under the key
 * track_id.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendLikeActionDto(
    val value: Int,
    @SerialName("track_id")
    val trackId: Long,
)
