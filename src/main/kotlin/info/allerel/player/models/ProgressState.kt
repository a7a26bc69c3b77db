/*
 * Immutable progress snapshot holding an anchor plus seekable and live flags, both false by
 * default.
 */
package info.allerel.player.models

data class ProgressState(val progress: PlaybackAnchor = PlaybackAnchor(), val seekable: Boolean = false, val isLive: Boolean = false)
