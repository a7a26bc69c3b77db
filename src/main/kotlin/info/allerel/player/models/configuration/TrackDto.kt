/*
 * Describes one track entry decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped onto the Kotlin property names.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults are required when decoding; shopId is nullable but has no default,
 * so its key must still be present.
 */
@Serializable
data class TrackDto(

    val author: String = "",
    @SerialName("file_size_bytes") val fileSizeBytes: Long,
    val id: Long,
    val image: String? = null,
    val liked: Boolean? = null,
    val md5: String,
    val name: String,
    val path: String,
    @SerialName("shop_id") val shopId: Long?,

    @SerialName("uploaded_by_user") val uploadedByUser: Boolean
)
