/*
 * Serializable response carrying the server list together with remote settings.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class ServersResultDto(val servers: List<ServerDto>, val settings: RemoteSettingsDto) : ResponseDto()
