/*
 * Serializable period settings: a name, a time string, music and ad volumes, and a playlist per
 * content type whose value may be null.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class PeriodInfo(
    val name: String,
    val timePlayback: String,
    val volumeMusic: Int,
    val volumeAds: Int,
    val playlists: Map<ContentType, PlaylistInfo?>,
) {
}
