/*
 * Serializable payload holding one phone number as a string, written under the key phone.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendPhoneNumberDto(
    @SerialName("phone")
    val phone: String,
)
