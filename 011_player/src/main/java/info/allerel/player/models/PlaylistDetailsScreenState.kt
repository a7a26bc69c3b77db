/*
 * Holds the playlist details screen state: its tracks, the playlist info, a full-screen and a list
 * loading flag, an error and optional dialog data.
 */
package info.allerel.player.models

import info.allerel.player.UiState

data class PlaylistDetailsScreenState(
    val fullScreenLoading: Boolean = false,
    override val isLoading: Boolean = false,
    override val contents: List<Track2> = emptyList(),
    override val errorMsg: Pair<String, String>? = null,
    val playlist: PlaylistInfo = PlaylistInfo.empty(),
    override val dialogData: DialogData? = null,
) : ListScreenState<Track2>() {
    /**
     * Returns a copy with dialogData set to null, so the resulting UiState shows no dialog while
     * keeping every other field.
     */
    override fun toUiState(): UiState =
        copy(
            dialogData = null,
        )
}
