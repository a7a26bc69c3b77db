/*
 * Deserializes a response carrying a playlists array plus the success and error fields inherited
 * from ResponseDto.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePlaylistsInfoDto(
    @SerialName("playlists")
    val playlists: List<PlaylistInfoDto>
) : ResponseDto() {
    companion object
}
