/*
 * Serializable login, password and code; none has a default, so each must be present when
 * decoding.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginPasswordCodeDto(
    val login: String,
    val password: String,
    val code: String
) {
    companion object
}
