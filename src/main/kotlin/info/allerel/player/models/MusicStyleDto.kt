/*
 * Serializable music style record; a missing image key decodes to null.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class MusicStyleDto(
    val id: Long,
    val name: String,
    val image: String? = null
)
