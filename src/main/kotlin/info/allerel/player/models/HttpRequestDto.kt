/*
 * Carries one integer timeout, serialized by kotlinx.serialization under the key timeout.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class HttpRequestDto(
    val timeout: Int,
) {
    companion object
}
