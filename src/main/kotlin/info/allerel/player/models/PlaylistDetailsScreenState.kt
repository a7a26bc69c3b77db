/*
 * Immutable state for the playlist details screen, holding its tracks, the playlist shown and the
 * object code, id and type that identify it.
 */
package info.allerel.player.models

import info.allerel.player.UiState

data class PlaylistDetailsScreenState(
    val fullScreenLoading: Boolean = false,
    override val isLoading: Boolean = false,
    override val contents: List<TrackInfo> = listOf(),
    override val errorMsg: Pair<String, String>? = null,
    val playlist: PlaylistInfo = PlaylistInfo.createDefault(),
    val objectCode: String = "",
    val playlistId: Int = -1,
    val playlistType: PlaylistType? = null,
    override val dialogData: MainDialogModel? = null,
) : ContentScreenState<TrackInfo>() {
    /**
     * Clears only the dialog and keeps every other field as it was.
     */
    public override fun reset(): UiState = copy(dialogData = null)
}
