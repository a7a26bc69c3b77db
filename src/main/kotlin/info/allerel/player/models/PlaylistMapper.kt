/*
 * Converts a decoded playlist into PlaylistInfo and adds the PlaylistType the caller passes, which
 * the JSON does not carry.
 */
package info.allerel.player.models

fun toPlaylistInfo(dto: PlaylistInfoDto, type: PlaylistType): PlaylistInfo {
    // A null description becomes an empty string, while image stays nullable.
    return PlaylistInfo(
        id = dto.id,
        name = dto.name,
        description = dto.description.orEmpty(),
        tracksCount = dto.tracksCount,
        image = dto.image,
        contentSizeBytes = dto.contentSizeBytes,
        isActive = dto.isActive,
        type = type
    )
}
