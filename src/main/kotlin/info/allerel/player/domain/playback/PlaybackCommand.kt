/*
 * Planner instruction for each content type: leave it, pause it, or play it; play defaults to
 * unmuted at volume 1.
 */
package info.allerel.player.domain.playback

internal sealed interface PlaybackCommand {
    data object Noop : PlaybackCommand
    data object Pause : PlaybackCommand
    data class Play(
        val loop: Boolean,
        val muted: Boolean = false,
        val volume: Float = 1f
    ) : PlaybackCommand
}
