/*
 * Carries one code string, decoded with kotlinx.serialization from the required key code.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmationCodeDto(
    @SerialName("code")
    val code: String
) : ResponseDto()
