package info.allerel.player.models

data class ProgressState(val anchor: PlaybackAnchor = PlaybackAnchor(), val enabled: Boolean = false, val isUserSeeking: Boolean = false)
