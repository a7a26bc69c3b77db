/*
 * Carries a decoded configuration response: a numeric version, domain strings, and lists of
 * content, playlist, schedule and ad entries, each with its own serializable type.
 */
package info.allerel.player.models

import info.allerel.player.models.configuration.AdDto
import info.allerel.player.models.configuration.ContentDto
import info.allerel.player.models.configuration.PlaylistsDto
import info.allerel.player.models.configuration.ScheduleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ConfigurationDto(
    @SerialName("version")
    val version: Long,
    @SerialName("domains")
    val domains: List<String>,
    @SerialName("content")
    val content: List<ContentDto>,
    @SerialName("playlists")
    val playlists: List<PlaylistsDto>,
    @SerialName("schedule")
    val schedule: List<ScheduleDto>,
    @SerialName("ads")
    val ads: List<AdDto>
) : ResponseDto()
