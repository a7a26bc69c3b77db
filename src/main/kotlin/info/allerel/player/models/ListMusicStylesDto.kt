/*
 * Response type that maps the serialized music_styles key onto a styles list of MusicStyleDto.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListMusicStylesDto(
    @SerialName("music_styles")
    val styles: List<MusicStyleDto>
) : ResponseDto() {
    companion object
}
