/*
 * Builds a MusicStyle from its DTO, copying id, name and image unchanged.
 */
package info.allerel.player.models

object MusicStyleMapper {
    fun toMusicStyle(dto: MusicStyleDto): MusicStyle {
        return MusicStyle(
            id = dto.id,
            name = dto.name,
            image = dto.image,
        )
    }
}
