/*
 * Serializable payload holding one business type id, written under the key business_type_id and
 * extending ResponseDto.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendBusinessTypeDto(
    @SerialName("business_type_id")
    val id: Long,
): ResponseDto()
