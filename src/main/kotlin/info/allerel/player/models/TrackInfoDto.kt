/*
 * Track info as kotlinx.serialization decodes it: id, name and author are required, and the other
 * fields default to null when missing.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackInfoDto(
    val id: Int,
    val name: String,
    val author: String,
    @SerialName("genre_image") val genreImage: String? = null,
    val md5: String? = null,
    val image: String? = null
)
