/*
 * Serializable pair of phone and city strings, encoded under the keys phone and city.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendSignUpDto(
    @SerialName("phone") val phone: String,
    @SerialName("city") val city: String,
)
