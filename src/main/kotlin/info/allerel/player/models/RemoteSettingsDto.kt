/*
 * Decodes remote settings whose single field comes from the http_request JSON key.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteSettingsDto(
    @SerialName("http_request") val httpRequest: HttpRequestDto
)
