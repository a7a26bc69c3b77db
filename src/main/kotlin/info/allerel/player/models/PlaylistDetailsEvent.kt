/*
 * Events the playlist details screen can emit: confirming, creating or setting a playlist, and a
 * request to load one by object code, id and type.
 */
package info.allerel.player.models

import info.allerel.player.ui.UiEvent

sealed interface PlaylistDetailsEvent : UiEvent {
    data class ConfirmChangePlaylist(val playlist: PlaylistInfo) : PlaylistDetailsEvent

    data class NewPlaylist(val playlist: PlaylistInfo) : PlaylistDetailsEvent

    data class SetButtonClick(val playlist: PlaylistInfo) : PlaylistDetailsEvent

    data class LoadPlaylist(
        val objectCode: String,
        val playlistId: Int,
        val playlistType: PlaylistType
    ) : PlaylistDetailsEvent
}
