/*
 * Maps an ObjectDto to a PlaybackObject and fills defaults where the DTO leaves fields null.
 */
package info.allerel.player.models

object PlaybackObjectMapper {
    fun toPlaybackObject(dto: ObjectDto): PlaybackObject {
        // A null contract number or organization name becomes "demo", a null image becomes an
        // empty string, and a null disablePlayerControl becomes false.
        return PlaybackObject(
            id = dto.id,
            name = dto.name,
            address = dto.address,
            code = dto.code,
            contractNumber = dto.contractNumber ?: "demo",
            imageUrl = dto.image ?: "",
            logoUrl = dto.logo,
            isDemo = dto.isDemo,
            disablePlayerControl = dto.disablePlayerControl ?: false,
            organizationName = dto.organizationName ?: "demo",
        )
    }
}
