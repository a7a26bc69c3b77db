/*
 * Maps a ServerDto into the Server model, copying its contact, link, phone-format and region
 * fields.
 */
package info.allerel.player.models

object ServerMapper {
    /**
     * Field-for-field copy; isDev is not carried over.
     */
    fun toServer(dto: ServerDto): Server {
        // No value is checked or defaulted here, so whatever the DTO holds reaches Server
        // unchanged.
        return Server(
            id = dto.id,
            name = dto.name,
            url = dto.url,
            email = dto.email,
            phone = dto.phone,
            privacyPolicyUrl = dto.privacyPolicyUrl,
            landingUrl = dto.landingUrl,
            isPrimary = dto.isPrimary,
            phoneCountryCode = dto.phoneCountryCode,
            phoneSymbolLen = dto.phoneSymbolLen,
            regionCode = dto.regionCode
        )
    }
}
