/*
 * Events from the playlists screen: forced or plain playlist requests, opening an expanded section
 * by title and type, and clicking a playlist.
 */
package info.allerel.player.models

import info.allerel.player.ui.UiEvent

sealed interface PlaylistsEvent : UiEvent {
    data object ForceUpdatePlaylists : PlaylistsEvent
    data object RequestPlaylists : PlaylistsEvent

    data class ExpandedPlaylistsClick(val title: String, val type: PlaylistType) :
        PlaylistsEvent

    data class PlaylistClicked(val playlist: PlaylistInfo) : PlaylistsEvent
}
