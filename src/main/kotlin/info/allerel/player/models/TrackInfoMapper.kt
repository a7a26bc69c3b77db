/*
 * Copies every TrackInfoDto field into TrackInfo unchanged, so a null genre image, md5 or image
 * stays null.
 */
package info.allerel.player.models

object TrackInfoMapper {
    fun toTrackInfo(dto: TrackInfoDto): TrackInfo {
        return TrackInfo(
            id = dto.id,
            name = dto.name,
            author = dto.author,
            genreImage = dto.genreImage,
            md5 = dto.md5,
            image = dto.image
        )
    }
}
