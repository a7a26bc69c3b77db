/*
 * Playlists screen state holding the playlist list, loading and error fields, and the playlist
 * currently selected, which is null when none is.
 */
package info.allerel.player.models

import info.allerel.player.UiState

data class PlaylistsScreenState(
    override val isLoading: Boolean = false,
    override val contents: List<PlaylistInfo> = emptyList(),
    override val errorMsg: Pair<String, String>? = null,
    val selectedPlaylist: PlaylistInfo? = null,
) : ListScreenState<PlaylistInfo>() {
    /**
     * Returns the same instance, unlike PlaylistDetailsScreenState, which clears its dialog data.
     */
    override fun toUiState(): UiState = this
}
