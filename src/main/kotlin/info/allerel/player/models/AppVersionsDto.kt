/*
 * Serializable result of getAppVersions: a list of ApplicationDto, typed as a ResponseDto.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionsDto(
    val applications: List<ApplicationDto>
) : ResponseDto()
