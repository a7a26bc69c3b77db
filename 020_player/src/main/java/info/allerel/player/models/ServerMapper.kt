package info.allerel.player.models

object ServerMapper {
    /**
     * Several fields are renamed on the way: email becomes adminEmail, phone becomes adminPhone,
     * privacyPolicyUrl becomes privatePolicyUrl. Renaming either side breaks this mapping
     * silently.
     */
    fun toServer(dto: ServerDto): Server {
        return Server(
            id = dto.id,
            name = dto.name,
            url = dto.url,
            adminEmail = dto.email,
            adminPhone = dto.phone,
            privatePolicyUrl = dto.privacyPolicyUrl,
            landingUrl = dto.landingUrl,
            isPrimary = dto.isPrimary,
            phoneCountryCode = dto.phoneCountryCode,
            phoneSymbolLen = dto.phoneSymbolLen,
            regionCode = dto.regionCode
        )
    }
}
