/*
 * Serializable response carrying one version number, extending the shared ResponseDto.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class VersionResponseDto(
    val version: Long,
) : ResponseDto()
