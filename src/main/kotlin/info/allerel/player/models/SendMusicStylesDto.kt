/*
 * Serializable payload carrying a list of music style ids, written under the key music_styles.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendMusicStylesDto(
    @SerialName("music_styles")
    val styles: List<Long>,
)
