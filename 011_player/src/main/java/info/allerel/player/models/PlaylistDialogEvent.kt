/*
 * Events a playlist dialog sends as UiEvents, each carrying the PlaylistInfo it concerns.
 */
package info.allerel.player.models

import info.allerel.player.ui.UiEvent

sealed interface PlaylistDialogEvent : UiEvent {
    data class NewPlaylist(val playlist: PlaylistInfo) : PlaylistDialogEvent

    data class ConfirmChangePlaylist(val playlist: PlaylistInfo) : PlaylistDialogEvent

    data class SetButtonClick(val playlist: PlaylistInfo) : PlaylistDialogEvent
}
