/*
 * Serializable sign-up response carrying a token and an ObjectDto.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * playbackObject is read from and written to the JSON key "object".
 */
@Serializable
data class SignUpResultDto(
    @SerialName("object")
    val playbackObject: ObjectDto,
    val token: String,
) : ResponseDto()
