package info.allerel.player.models

/**
 * Player screen state: texts, progress, controls and the current track and playlist.
 */
data class PartialState(
  val title: String = "",
  val subtitle: String = "",
  val progress: ProgressState = ProgressState(),
  val controls: ControlsState = ControlsState(),
  val playlistImage: String? = null,
  val currentTrack: Track? = null,
  val currentPlaylist: Event? = null
) {
  /**
   * getDefault is equivalent to calling the constructor with no arguments.
   */
  companion object {
    /**
     * Returns a new state with every default: empty title and subtitle, empty progress, default
     * controls and no track, playlist or image.
     */
    fun getDefault() = PartialState()

    fun default() = getDefault()
  }
}
