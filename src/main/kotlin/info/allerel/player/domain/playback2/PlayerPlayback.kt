/*
 * Immutable playback snapshot: defaults to not playing with a default Anchor.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.models.Anchor

data class PlayerPlayback(
    val playing : Boolean = false,
    val anchor: Anchor = Anchor()
) {
    fun isPlaying(): Boolean = playing
}
