package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of the objects call: the account's objects under "objects", plus the inherited flags.
 */
@Serializable
data class ListObjectsDto(
    @SerialName("objects")
    val objects: List<ObjectDto>
) : ResponseDto()
