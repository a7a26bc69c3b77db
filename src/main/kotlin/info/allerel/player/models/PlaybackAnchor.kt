/*
 * Immutable session token plus three millisecond values, each defaulting to zero.
 */
package info.allerel.player.models

data class PlaybackAnchor(val sessionToken: Int = 0, val startedAtMs: Long = 0, val durationMs: Long = 0, val anchoredAtSystemMs: Long = 0)
