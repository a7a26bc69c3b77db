/*
 * Immutable player state that by default is not playing, has no title, an empty track and a zeroed
 * anchor.
 */
package info.allerel.player.models

data class PlayerState(val playing: Boolean = false, val title: String = "", val subtitle: String = "", val track: Track = Track.empty(), val anchor: PlaybackAnchor = PlaybackAnchor()) {
    override fun toString() = "PlayerState(track=$track)"
}
