/*
 * Response listing business types; the business_types array decodes element-wise into
 * BusinessTypeDto entries.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListBusinessTypeDto (
    @SerialName("business_types") val types: List<BusinessTypeDto>
) : ResponseDto() {
    companion object
}
