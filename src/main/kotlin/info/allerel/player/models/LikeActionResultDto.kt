/*
 * Response body for a like action; like_status decodes into a nullable Boolean.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikeActionResultDto(
    @SerialName("like_status") val likeStatus: Boolean?
) : ResponseDto() {
    companion object
}
