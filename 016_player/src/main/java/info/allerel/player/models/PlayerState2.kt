/*
 * Immutable playback snapshot with idle defaults; its toString prints only the track.
 */
package info.allerel.player.models

data class PlayerState2(
    val playing: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val track: Track = Track.empty(),
    val position: Anchor = Anchor(),
) {
    override fun toString(): String =
        "PlayerState(track=${track})"
}
