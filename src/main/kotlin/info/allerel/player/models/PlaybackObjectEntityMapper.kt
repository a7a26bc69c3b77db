/*
 * Maps a stored PlaybackObjectEntity to a PlaybackObject, turning the Long id into an Int and a
 * null image or logo into an empty string.
 */
package info.allerel.player.models

fun toPlaybackObject(entity: PlaybackObjectEntity): PlaybackObject = PlaybackObject(
    id = entity.id.toInt(),
    name = entity.name,
    address = entity.address,
    code = entity.code,
    contractNumber = entity.contractNumber,
    imageUrl = entity.image ?: "",
    logoUrl = entity.logo ?: "",
    isDemo = entity.isDemo,
    disablePlayerControl = entity.disablePlayerControl,
    organizationName = entity.organizationName,
)
