/*
 * Decodes one playlist from JSON, mapping snake_case keys onto Kotlin properties.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing description or image decodes as null; the other keys are required.
 */
@Serializable
data class PlaylistInfoDto(
    val id: Int,
    val name: String,
    val description: String? = null,
    @SerialName("tracks_count") val tracksCount: Int,
    val image: String? = null,
    @SerialName("content_size_bytes") val contentSizeBytes: Long,
    @SerialName("active") val isActive: Boolean
)
