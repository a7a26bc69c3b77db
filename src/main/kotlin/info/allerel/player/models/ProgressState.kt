package info.allerel.player.models

data class ProgressState(val progress: PlaybackAnchor = PlaybackAnchor(), val loading: Boolean = false, val isLive: Boolean = false)
