/*
 * Events from the playlists screen: requesting or force-updating the list, clicking one playlist,
 * or expanding a titled group of one PlaylistType.
 */
package info.allerel.player.models

import info.allerel.player.ui.UiEvent

sealed interface PlaylistsEvent : UiEvent {
    data object RequestPlaylists : PlaylistsEvent

    data object ForceUpdatePlaylists : PlaylistsEvent

    data class PlaylistClicked(val playlist: PlaylistInfo) : PlaylistsEvent

    data class ExpandedPlaylistsClick(val title: String, val type: PlaylistType) : PlaylistsEvent
}
