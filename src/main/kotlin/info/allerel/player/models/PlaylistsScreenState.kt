/*
 * Immutable state for the playlists screen, holding the playlists, an object code and the selected
 * playlist, if any.
 */
package info.allerel.player.models

import info.allerel.player.UiState

data class PlaylistsScreenState(
    val objectCode: String = "",
    override val isLoading: Boolean = false,
    override val contents: List<PlaylistInfo> = listOf(),
    override val errorMsg: Pair<String, String>? = null,
    val selectedPlaylist: PlaylistInfo? = null,
) : ContentScreenState<PlaylistInfo>() {
    /**
     * Returns the same instance, so nothing is cleared, unlike the details state, which drops its
     * dialog.
     */
    override fun reset(): UiState = this
}
