/*
 * Serializable login and password pair; neither field has a default, so decoding needs both.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginPasswordDto(
    val login: String,
    val password: String
) {
    companion object
}
