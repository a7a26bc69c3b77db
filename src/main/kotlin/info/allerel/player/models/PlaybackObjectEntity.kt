/*
 * Stored playback object row; toPlaybackObject turns its nullable image and logo into empty
 * strings.
 */
package info.allerel.player.models

data class PlaybackObjectEntity(
    val id: Long,
    val name: String,
    val address: String,
    val code: String,
    val contractNumber: String,
    val organizationName: String,
    val image: String?,
    val logo: String?,
    val isDemo: Boolean,
    val disablePlayerControl: Boolean
)
