/*
 * Builds RemoteSettings holding only the HTTP request timeout from the DTO.
 */
package info.allerel.player.models

object RemoteSettingsTimeoutMapper {

    fun toTimeoutConfig(dto: RemoteSettingsDto): RemoteSettings {
        return RemoteSettings(
            timeout = dto.httpRequest.timeout
        )
    }
}
