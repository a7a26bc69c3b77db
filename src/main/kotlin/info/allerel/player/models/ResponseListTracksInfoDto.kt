/*
 * Deserializes a response whose tracks array becomes a list, alongside the inherited success and
 * error fields.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseListTracksInfoDto(
    @SerialName("tracks")
    val tracks: List<TrackInfoDto>
) : ResponseDto() {
    companion object
}
