/*
 * Pairs a content type label with its serializable list of tracks.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.Serializable

@Serializable
data class ContentDto(
    val type: String,
    val tracks: List<TrackDto>,
) {
    companion object
}
