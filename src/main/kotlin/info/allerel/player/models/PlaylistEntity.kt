/*
 * Stored playlist row that lists its tracks by id under one ContentType.
 */
package info.allerel.player.models

data class PlaylistEntity(
    val contentType: ContentType,
    val id: Long,
    val image: String?,
    val name: String,
    val trackIds: List<Long>,
)
