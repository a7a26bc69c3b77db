package info.allerel.player.domain.fade

/** A player whose volume a fade ramps. */
fun interface VolumeTarget {
    fun onVolumeChanged(volume: Float)

    fun setVolume(volume: Float) = onVolumeChanged(volume)
}
