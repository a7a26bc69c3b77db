/*
 * Builds a BusinessType model from its DTO by copying id, name, image and both theme icons
 * unchanged.
 */
package info.allerel.player.models

object BusinessTypeMapper {
    fun toBusinessType(dto: BusinessTypeDto): BusinessType {
        return BusinessType(
            id = dto.id,
            name = dto.name,
            image = dto.image,
            iconDarkTheme = dto.iconDarkTheme,
            iconLightTheme = dto.iconLightTheme
        )
    }
}
