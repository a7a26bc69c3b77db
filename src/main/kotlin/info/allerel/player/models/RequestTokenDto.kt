/*
 * Serializable ResponseDto subtype whose only payload is a token string.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class RequestTokenDto(
    val token: String
): ResponseDto() {
    companion object
}
