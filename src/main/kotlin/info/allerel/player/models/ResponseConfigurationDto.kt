/*
 * Serializable ResponseDto subtype wrapping one ConfigurationDto under the key configuration.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseConfigurationDto(
    val configuration: ConfigurationDto
) : ResponseDto() {
    companion object
}
